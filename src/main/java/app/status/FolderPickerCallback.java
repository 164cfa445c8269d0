package app.status;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.w0_2;

import app.extensions.AppExtensions;
import app.ui3.PreferencesHelper;

import com.example.downloader.ui.whatsapp.status.StatusFragment;
import com.evdevio.location.mobile.call.locator.callerid.R;

import app.databinding.ActivityMainBinding;

import app.snackbar.ActivityScope;

import app.result.ResultCallback;

import app.text.StringExtensions;

import java.util.Objects;

/**
 * Handles the folder picker result and the position fragment result for StatusFragment.
 */
public final class FolderPickerCallback implements 
        w0_2, 
        ResultCallback, 
        androidx.activity.result.a_2 {

    public final StatusFragment fragment;

    public FolderPickerCallback(StatusFragment statusFragment) {
        this.fragment = statusFragment;
    }


    @Override
    public final void a(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;

        int index = StatusFragment.DEFAULT_INDEX;
        final StatusFragment fragment = this.fragment;
        // Any value other than -1 ends here with no message and nothing saved.
        if (activityResult.y == -1) {

            Intent data = activityResult.z;
            Uri uri = data != null ? data.getData() : null;
            
            Log.i("StatusFragment", "folder uri: " + uri);
            // A null uri turns into the text "null" here instead of throwing, so it takes this
            // branch.
            if (!StringExtensions.contains(uri + "", "media")) {
                ActivityMainBinding binding = fragment.binding;
                Objects.requireNonNull(binding);
                final ConstraintLayout root = binding.getRoot();
                
                String string = fragment.getString(R.string.cant_select_this_folder);
                AppExtensions.showSnackBar(root, string);
                // On API 30 and above, the permission dialog opens again after the message.
                if (Build.VERSION.SDK_INT >= 30) {
                    fragment.openFolderPermissionDialog();
                }
            } else {
                Context context = fragment.getContext();
                // A fragment with no context drops the pick without taking permission or saving
                // it.
                if (context != null) {
                    ContentResolver contentResolver = context.getContentResolver();
                    Objects.requireNonNull(uri);
                    // 1: persist read access to the picked folder
                    contentResolver.takePersistableUriPermission(uri, 1);

                    String string = uri.toString();
                    
                    ActivityScope scope = AppExtensions.snackBar;
                    // The uri string is saved before loadStatuses is called.
                    PreferencesHelper.getInstance(context).putString("media_folder_uri", string);
                    fragment.loadStatuses();
                }
            }
        }
    }

    @Override
    public final void j(Bundle bundle, String str) {
        int index = StatusFragment.DEFAULT_INDEX;
        final StatusFragment fragment = this.fragment;
        // getInt returns 0 when the bundle has no "position" key.
        fragment.getViewModel().updatePosition(bundle.getInt("position"));
    } 
}
