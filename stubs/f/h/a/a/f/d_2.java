// Stand-in for DBFlow 4's InvalidDBConfiguration (R8 name f.h.a.a.f.d_2).
package f.h.a.a.f;

public class d_2 extends RuntimeException {
    public d_2(String message) {
        super(message);
    }
}
