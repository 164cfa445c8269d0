/*
 * Handles three events for a StatusFragment: the folder-picker result, a position result from
 * another fragment, and pull-to-refresh. A picked folder is accepted only if its URI contains
 * "media". When accepted, read permission is persisted, the URI is saved to preferences under
 * "media_folder_uri" and statuses are reloaded. Otherwise a snackbar explains the refusal, and on
 * API 30 and later the permission dialog opens again.
 */
package app.status;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import android.view.ViewGroup;
import androidx.fragment.app.FragmentResultListener;

import app.extensions.AppExtensions;
import app.extensions.PrefsStore;

import com.example.downloader.ui.whatsapp.status.StatusFragment;
import com.evdevio.location.mobile.call.locator.callerid.R;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.activity.result.ActivityResultCallback;

import com.example.downloader.ui.whatsapp.status.enums.StatusType;



import java.util.Objects;

public final class FolderPickerCallback implements 
        FragmentResultListener, 
        SwipeRefreshLayout.OnRefreshListener, 
        ActivityResultCallback<ActivityResult> {

    public final StatusFragment fragment;

    public FolderPickerCallback(StatusFragment statusFragment) {
        this.fragment = statusFragment;
    }


    @Override
    public final void onActivityResult(ActivityResult obj) {
        ActivityResult activityResult = (ActivityResult) obj;

        int index = StatusFragment.DEFAULT_INDEX;
        final StatusFragment fragment = this.fragment;
        // -1 is Activity.RESULT_OK; a cancelled picker does nothing.
        if (activityResult.getResultCode() == -1) {

            Intent data = activityResult.getData();
            Uri uri = data != null ? data.getData() : null;
            
            Log.i("StatusFragment", "folder uri: " + uri);
            // A null URI becomes the string "null", which lacks "media", so it takes the refusal
            // path instead of failing later.
            if (!String.valueOf(uri).contains("media")) {
                ViewGroup binding = fragment.getBinding().getRoot();
                Objects.requireNonNull(binding);
                final ViewGroup root = binding;
                
                String string = fragment.getString(R.string.cant_select_this_folder);
                AppExtensions.showSnackBar(root, string);
                if (Build.VERSION.SDK_INT >= 30) {
                    fragment.openFolderPermissionDialog();
                }
            } else {
                Context context = fragment.getContext();
                // A fragment without a context is skipped silently, so nothing is granted or
                // saved.
                if (context != null) {
                    ContentResolver contentResolver = context.getContentResolver();
                    Objects.requireNonNull(uri);
                    // 1: persist read access to the picked folder
                    contentResolver.takePersistableUriPermission(uri, 1);

                    String string = uri.toString();
                    

                    // Saved as a string so later loads can read the folder back from preferences.
                    PrefsStore.getInstance(context).putString("media_folder_uri", string);
                    fragment.loadStatuses();
                }
            }
        }
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        int index = StatusFragment.DEFAULT_INDEX;
        final StatusFragment fragment = this.fragment;
        // Bundle.getInt returns 0 when "position" is missing, so the view model then moves to the
        // first position.
        fragment.getViewModel().updatePosition(bundle.getInt("position"));
    } 

    @Override
    public final void onRefresh() {
        // A pull reloads the image and video pages; the saved page follows the database by itself.
        if (fragment.getStatusType() == StatusType.SAVED) fragment.getBinding().swipeRefresh.setRefreshing(false);
        else fragment.checkPermissionsAndLoad();
    }
}
