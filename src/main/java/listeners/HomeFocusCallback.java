/*
 * Focus listener for the home screen's link field. Gaining focus does nothing; only losing focus
 * triggers any action. The screen's binding is held as an untyped target and cast on every call.
 */
package listeners;

import android.view.View;

import app.extensions.AppExtensions;
import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentHomeBinding;

import checks.NullChecks;

import com.example.downloader.ui.home.HomeFragment;

/**
 * Type 0 of app.ui.search.FocusChangeListener, the link field of HomeFragment; its other types
 * belong to the Material library's dropdown internals and stay out of the build with that file.
 */
public final class HomeFocusCallback implements View.OnFocusChangeListener {

    public final int type;
    /**
     * Must be a FragmentHomeBinding, because onFocusChange casts it unconditionally; any other
     * object throws ClassCastException on the first focus change.
     */
    public final Object target;

    public HomeFocusCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        FragmentHomeBinding $this$with = (FragmentHomeBinding) this.target;
        NullChecks.checkNotNullParameter("$this_with", $this$with);
        // Losing focus hides the keyboard and clears any error on the URL field.
        if (!hasFocus) {
            NullChecks.checkNotNull(view);
            AppExtensions.hideKeyboard(view);
            $this$with.editTextLink.setError(null);
        }
    }
}
