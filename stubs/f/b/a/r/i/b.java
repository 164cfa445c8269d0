// The app's R8 name for Glide's Transition (f.b.a.r.i.b).
package f.b.a.r.i;

public interface b<R> {
}
