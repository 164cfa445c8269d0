// Stand-in for the pre-v20 Mobile Ads SDK's NativeAdOptions and its Builder (R8 names c, c.a).
package f.c.a.a.a.u;

public class c {
    public static class a {
        public c a() {
            return new c();
        }
    }
}
