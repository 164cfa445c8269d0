/*
 * Routes a click by the kind given at construction. Kind 12 calls the target adapter's callback.
 * Kind 10 and every other kind treat the target as a Fragment and navigate its activity's
 * controller: 10 goes to the PIN destination, the rest to the all-videos destination.
 */
package handlers;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;

import app.extensions.AppExtensions;
import app.ui.adapters.MultiTypeAdapter;
import callbacks.ActionCallback;
import com.evdevio.location.mobile.call.locator.callerid.R;
import com.example.downloader.utils.Utils;

/**
 * The app's R8-merged click listener, kind chosen by the constructor's second argument:
 * 10 opens the vault (the PIN screen) from the downloads tab, 12 reports a tap on an image page to
 * its adapter's callback, 14 opens the videos on the device from the older downloads tab.
 */
public final class DialogClickListener implements View.OnClickListener {
    private final Object target;
    private final int kind;

    public DialogClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 12: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) target;
                ((ActionCallback) adapter.listener).invoke();
                return;
            }
            case 10:
                navigate(R.id.pinFragment);
                return;
            default:
                navigate(R.id.allVideosFragment);
        }
    }

    private void navigate(int destinationId) {
        FragmentActivity activity = ((Fragment) target).getActivity();
        // Does nothing when the fragment is detached or when Utils.isThrottleElapsed returns
        // false; a null controller is also skipped.
        if (activity == null || !Utils.isThrottleElapsed()) return;
        NavController controller = AppExtensions.findNavController(activity);
        if (controller != null) controller.navigate(destinationId);
    }
}
