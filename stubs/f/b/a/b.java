// The app's R8 name for Glide (f.b.a.b): a(activity) = Glide.with, b() = asBitmap. Hands on to the real Glide.
package f.b.a;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class b {
    private final RequestManager requestManager;

    private b(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public static b a(Activity activity) {
        return new b(Glide.with(activity));
    }

    public i_2<Bitmap> b() {
        return new i_2<>(requestManager.asBitmap());
    }
}
