/*
 * Dispatches a click by the kind fixed at construction and casts the target to match. Kind 10
 * expects a DownloadsFragment and navigates its activity's controller. Every other kind, not only
 * 12, expects a MultiTypeAdapter and calls its listener.
 */
package common;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;

import app.extensions.AppExtensions;
import app.ui.adapters.MultiTypeAdapter;
import callbacks.ActionCallback;

import com.example.downloader.ui.downloads.DownloadsFragment;
import com.evdevio.location.mobile.call.locator.callerid.R;

/**
 * The app's merged click listener for views that open a screen or report a tap; kind picks the
 * target: 10 the downloads tab's vault button (opens the PIN screen), 12 an image page of
 * MultiTypeAdapter (its ActionCallback, which toggles the viewer's toolbar).
 */
public final class DialogClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 10: {
                FragmentActivity activity = ((DownloadsFragment) target).getActivity();
                // A fragment that is no longer attached has no activity, so the click does
                // nothing.
                if (activity != null) {
                    NavController controller = AppExtensions.getGetNavController(activity);
                    controller.navigate(R.id.pinFragment);
                }
                return;
            }
            default: {
                Object listener = ((MultiTypeAdapter) target).listener;
                // A listener of any other type, or a null one, is ignored, because instanceof is
                // false for null.
                if (listener instanceof ActionCallback) ((ActionCallback) listener).invoke();
            }
        }
    }
}
