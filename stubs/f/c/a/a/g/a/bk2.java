// Stand-in for the pre-v20 Mobile Ads SDK's client registry (R8 name bk2); j.b is the client API.
package f.c.a.a.g.a;

public class bk2 {
    public static final bk2 j = new bk2();
    public final oj2 b = new oj2();
}
