package app.settings.listeners;

import android.util.Log;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.example.downloader.models.FileData;
import com.example.downloader.ui.activities.MainActivity;
import com.example.downloader.ui.settings.SettingsFragment;

import app.extensions.AppExtensions;
import app.ui.binding.SettingsLayoutBinding;

import coroutines.ContinuationHandle;
import flow.ValueCollector;
import checks.NullChecks;
import lang.UnitResult;

/**
 * Flow collector whose kind picks the handler: 0 expects a Boolean, any other kind a FileData or
 * null.
 */
public final class SettingsFlowCollector implements ValueCollector {

    public final SettingsFragment fragment;
    public final int kind;


    public SettingsFlowCollector(SettingsFragment settingsFragment, int kind) {
        this.kind = kind;
        this.fragment = settingsFragment;
    }

    /** Hide remove ads option if already purchased */
    private Object hideRemoveAds(boolean billingCompleted, ContinuationHandle continuation) {
        SettingsFragment settingsFragment = fragment;
        // A false value leaves the row as it is; this never shows it again.
        if (billingCompleted) {
            Log.i("SettingsFragment", "setListeners: billingCompleted hiding views");
            SettingsLayoutBinding settingsLayoutBinding = (settingsFragment.binding);
            // The binding must still be set when a value arrives, or this check throws.
            NullChecks.checkNotNull(settingsLayoutBinding);
            LinearLayout linearLayout = settingsLayoutBinding.lLRemoveAds;
            NullChecks.checkExpression("lLRemoveAds", linearLayout);
            AppExtensions.hide(linearLayout);
        }
        return UnitResult.INSTANCE;
    }

    /** Handle download status. */
    private Object showDownloadStatus(FileData downloadStatus, ContinuationHandle continuation) {
        // Null status values are skipped.
        if (downloadStatus == null) {
            return UnitResult.INSTANCE;
        }
        SettingsFragment settingsFragment = fragment;
        if (settingsFragment.y >= 7) {
            FragmentActivity activity = settingsFragment.q();
            // Only a MainActivity host shows the snackbar; any other or null host skips it.
            MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
            if (mainActivity != null) {
                mainActivity.showDownloadSnackbar(downloadStatus);
            }
        }
        return UnitResult.INSTANCE;
    }

    @Override
    public final Object emit(Object obj, ContinuationHandle continuation) {
        switch (kind) {
            default:
                return showDownloadStatus((FileData) obj, continuation);
            case 0:
                // A null Boolean would throw here on unboxing.
                return hideRemoveAds(((Boolean) obj).booleanValue(), continuation);
        }
    }
}
