/*
 * Handles two activity results for the main screen. Kind 0 receives the permission map from a
 * multiple-permission request and either counts a denial in preferences or runs the activity's
 * pending action. Any other kind runs after the settings screen returns and re-checks storage
 * permission itself. When permission is now granted, it dismisses the permission sheet and runs
 * the pending action.
 */
package app.ui;

import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.downloads.callbacks.ItemFilter;
import app.extensions.AppExtensions;

import com.example.downloader.ui.activities.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import checks.NullChecks;
import app.extensions.PrefsStore;
import scope.ActivityScope;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

// kind 0: permission request results, otherwise the return from the settings screen
public final class MainResultCallback implements ActivityResultCallback {
    public final MainActivity activity;
    public final int kind;

    public MainResultCallback(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int currentKind = this.kind;
        MainActivity mainActivity = this.activity;
        switch (currentKind) {
            case 0: {
                Map map = (Map) obj;
                boolean enabled = MainActivity.loggingEnabled;
                NullChecks.checkNotNullParameter("this$0", mainActivity);
                Set entrySet = map.entrySet();
                // All permissions count as granted unless some entry maps to false, so an empty
                // map is treated as fully granted.
                boolean allGranted = true;
                if (!(entrySet instanceof Collection) || !entrySet.isEmpty()) {
                    Iterator it = entrySet.iterator();
                    while (it.hasNext()) {
                        if (!((Boolean) ((Map.Entry) it.next()).getValue()).booleanValue()) {
                            allGranted = false;
                            break;
                        }
                    }
                }
                if (!allGranted) {
                    ActivityScope scope = AppExtensions.snackBar;
                    // Each partial denial raises the stored permission_count by one from a default
                    // of 0, so the first denial stores 1 and the next 2; the pending action is not
                    // run.
                    int count = PrefsStore.getInstance(mainActivity).getInt(0, "permission_count") + 1;
                    PrefsStore.getInstance(mainActivity).putInt(count, "permission_count");
                    return;
                }
                // The pending action runs only when everything was granted, and it stays set after
                // running.
                ItemFilter itemFilter = mainActivity.pendingView;
                if (itemFilter != null) {
                    itemFilter.apply();
                    return;
                }
                return;
            }
            default: {
                // The result code is ignored; only the current permission state decides whether to
                // continue, so returning without granting does nothing.
                ActivityResult activityResult = (ActivityResult) obj;
                boolean enabled = MainActivity.loggingEnabled;
                NullChecks.checkNotNullParameter("this$0", mainActivity);
                Log.i("MMainActivity", "settingsIntentLauncher: ");
                if (AppExtensions.hasStoragePermission(mainActivity)) {
                    BottomSheetDialogFragment bottomSheetDialogFragment = mainActivity.permissionSheet;
                    if (bottomSheetDialogFragment != null) {
                        bottomSheetDialogFragment.dismiss();
                    }
                    ItemFilter itemFilter = mainActivity.pendingView;
                    if (itemFilter != null) {
                        itemFilter.apply();
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
