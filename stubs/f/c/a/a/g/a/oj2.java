// Stand-in for the pre-v20 Mobile Ads SDK's client API factory (R8 name oj2).
package f.c.a.a.g.a;

public class oj2 {
}
