// Stand-in for the Play services constant that names the fine-location permission (R8 name f.c.a.a.d.d_2).
package f.c.a.a.d;

public class d_2 {
    public static final String a_3 = "android.permission.ACCESS_FINE_LOCATION";
}
