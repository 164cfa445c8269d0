// Stand-in for the pre-v20 Mobile Ads SDK's mediation adapter creator (R8 name cb).
package f.c.a.a.g.a;

public class cb {
}
