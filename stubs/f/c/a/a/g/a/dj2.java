// Stand-in for the pre-v20 Mobile Ads SDK's ad listener wrapper (R8 name dj2).
package f.c.a.a.g.a;

public class dj2 {
    public final Object listener;

    public dj2(Object listener) {
        this.listener = listener;
    }
}
