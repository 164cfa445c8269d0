// The app's R8 name for Glide's RequestBuilder (f.b.a.i_2): a(uri) = load, a(target) = into. Hands on to the real Glide.
package f.b.a;

import android.net.Uri;

import com.bumptech.glide.RequestBuilder;

public class i_2<T> {
    private RequestBuilder<T> builder;

    public i_2(RequestBuilder<T> builder) {
        this.builder = builder;
    }

    public i_2<T> a(Uri uri) {
        builder = builder.load(uri);
        return this;
    }

    public void a(f.b.a.r.h.c<T> target) {
        builder.into(target);
    }
}
