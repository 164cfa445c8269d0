/*
 * Holds four la.c_2 values, one per corner argument, plus a shared la.a_2 built from 0.0F.
 */
package v9;

public final class c_2 {
    public static final la.a_2 e = new la.a_2(0.0F);
    public final la.c_2 a;
    public final la.c_2 b;
    public final la.c_2 c;
    public final la.c_2 d;

    /**
     * b keeps the third argument and d the second, so the field order differs from the argument
     * order.
     */
    public c_2(la.c_2 topLeft, la.c_2 topRight, la.c_2 bottomLeft, la.c_2 bottomRight){
        a = topLeft;
        b = bottomLeft;
        c = bottomRight;
        d = topRight;
    }
}
