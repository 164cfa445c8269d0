// The app's R8 name for Glide's CustomTarget (f.b.a.r.h.c): c = onLoadCleared, a = onResourceReady.
package f.b.a.r.h;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class c<T> extends CustomTarget<T> {
    public abstract void c(Drawable placeholder);

    public abstract void a(T resource, f.b.a.r.i.b<? super T> transition);

    @Override
    public void onLoadCleared(Drawable placeholder) {
        c(placeholder);
    }

    /**
     * a always gets null in place of Glide's transition.
     */
    @Override
    public void onResourceReady(T resource, Transition<? super T> transition) {
        a(resource, null);
    }
}
