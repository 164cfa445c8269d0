/*
 * Receives values from flows collected by the settings screen and updates the screen according to
 * kind. Kind 0 expects Boolean billing results and hides the remove-ads row once billing has
 * completed. Any other kind expects FileData download updates and shows them as a snackbar on
 * MainActivity. Each emission is handled at once and returns Unit.INSTANCE, so collection never
 * suspends here.
 */
package app.settings.listeners;

import android.util.Log;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.example.downloader.models.FileData;
import com.example.downloader.ui.activities.MainActivity;
import com.example.downloader.ui.settings.SettingsFragment;

import app.extensions.AppExtensions;
import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentSettingsBinding;

import androidx.lifecycle.Lifecycle;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import checks.NullChecks;

public final class SettingsFlowCollector implements FlowCollector<Object> {

    public final SettingsFragment fragment;
    public final int kind;


    public SettingsFlowCollector(SettingsFragment settingsFragment, int kind) {
        this.kind = kind;
        this.fragment = settingsFragment;
    }

    /** Hide remove ads option if already purchased */
    private Object hideRemoveAds(boolean billingCompleted, Continuation continuation) {
        SettingsFragment settingsFragment = fragment;
        // A false value leaves the row as it is, so this collector never shows it again.
        if (billingCompleted) {
            Log.i("SettingsFragment", "setListeners: billingCompleted hiding views");
            // The fragment's binding is checked before use, because a row can only be hidden while
            // the view exists.
            FragmentSettingsBinding settingsLayoutBinding = (settingsFragment.binding);
            NullChecks.checkNotNull(settingsLayoutBinding);
            LinearLayout linearLayout = settingsLayoutBinding.lLRemoveAds;
            NullChecks.checkExpression("lLRemoveAds", linearLayout);
            AppExtensions.hide(linearLayout);
        }
        return Unit.INSTANCE;
    }

    /** Handle download status. */
    private Object showDownloadStatus(FileData downloadStatus, Continuation continuation) {
        if (downloadStatus == null) {
            return Unit.INSTANCE;
        }
        SettingsFragment settingsFragment = fragment;
        // Updates that arrive while the fragment is below RESUMED are dropped, not queued, so a
        // download finished in the background shows no snackbar later.
        if (settingsFragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            FragmentActivity activity = settingsFragment.getActivity();
            // Any host other than MainActivity also drops the update.
            MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
            if (mainActivity != null) {
                mainActivity.showDownloadSnackbar(downloadStatus);
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (kind) {
            default:
                // Values that are not FileData become null and are ignored by the early return.
                return showDownloadStatus(obj instanceof FileData ? (FileData) obj : null, continuation);
            case 0:
                // The Boolean cast and unboxing throw if a kind 0 flow emits anything other than a
                // non-null Boolean.
                return hideRemoveAds(((Boolean) obj).booleanValue(), continuation);
        }
    }
}
