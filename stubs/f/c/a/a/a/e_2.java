// Stand-in for the pre-v20 Mobile Ads SDK's AdRequest and its Builder (R8 names e_2, e_2.a).
package f.c.a.a.a;

public class e_2 {
    public static class a {
        public e_2 a() {
            return new e_2();
        }
    }
}
