// Stand-in for Google Maps' OnMapReadyCallback (R8 name f.c.a.a.i.d_2): a(map) = onMapReady.
package f.c.a.a.i;

public interface d_2 {
    void a(b map);
}
