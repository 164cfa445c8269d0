/*
 * Dispatches activity results for a home fragment, with type choosing the handler. Type 0 handles
 * a speech-recognition result by loading a search for the first recognized phrase. Type 1 handles
 * the notification permission reply. Any other value returns picked files to the fragment's
 * pending file-chooser callback.
 */
package app.ui.search;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.webkit.ValueCallback;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import checks.NullChecks;

import com.example.downloader.ui.home.HomeFragment;

public final class ActivityResultHandler implements ActivityResultCallback {
    public final int type;
    public final HomeFragment fragment;

    public ActivityResultHandler(HomeFragment homeFragment, int type) {
        this.type = type;
        this.fragment = homeFragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (this.type) {
            case 0: {
                ActivityResult activityResult = (ActivityResult) result;
                int defaultInt = HomeFragment.DEFAULT_INT;
                NullChecks.checkNotNullParameter("this$0", this.fragment);
                // Only an OK result is used; a cancelled or failed speech request does nothing.
                if (activityResult.y == Activity.RESULT_OK) {
                    android.content.Intent data = activityResult.z;
                    String searchQuery = null;
                    if (data != null) {
                        java.util.ArrayList results = data.getStringArrayListExtra("android.speech.extra.RESULTS");
                        // The first entry of the recognizer's result list is taken as the query.
                        searchQuery = results != null ? (String) results.get(0) : null;
                    }
                    boolean isEmpty = true;
                    if (searchQuery != null && searchQuery.length() != 0) {
                        isEmpty = false;
                    }
                    // A null or empty query loads nothing, so no blank search is started.
                    if (!isEmpty) {
                        this.fragment.loadUrl(this.fragment.toSearchUrl(searchQuery));
                    }
                }
                return;
            }
            case 1: {
                Boolean granted = (Boolean) result;
                int defaultInt = HomeFragment.DEFAULT_INT;
                HomeFragment homeFragment = this.fragment;
                NullChecks.checkNotNullParameter("this$0", homeFragment);
                Log.i("HomeFragment", "pushNotificationPermissionLauncher:granted " + granted);
                // The fragment is notified whether or not permission was granted; the flag is only
                // logged.
                homeFragment.onPushPermissionResult();
                return;
            }
            default: {
                ActivityResult activityResult2 = (ActivityResult) result;
                int defaultInt = HomeFragment.DEFAULT_INT;
                NullChecks.checkNotNullParameter("this$0", this.fragment);
                if (activityResult2.y == Activity.RESULT_OK) {
                    // With no pending callback the result is dropped.
                    ValueCallback valueCallback = this.fragment.filePathCallback;
                    if (valueCallback != null) {
                        android.content.Intent data2 = activityResult2.z;
                        String dataString = data2 != null ? data2.getDataString() : null;
                        // Without a single data string, a multi-select result is read from clip
                        // data, one Uri per item; for example, three picked files give a
                        // three-element array. With neither, the callback receives null.
                        if (dataString == null) {
                            android.content.ClipData clipData = data2 != null ? data2.getClipData() : null;
                            Uri[] uris = null;
                            if (clipData != null) {
                                uris = new Uri[clipData.getItemCount()];
                                for (int i = 0; i < uris.length; i++) {
                                    uris[i] = clipData.getItemAt(i).getUri();
                                }
                            }
                            valueCallback.onReceiveValue(uris);
                        } else {
                            Uri uri = Uri.parse(dataString);
                            NullChecks.checkNotNullExpressionValue("parse(...)", uri);
                            // A single data string gives exactly one Uri.
                            valueCallback.onReceiveValue(new Uri[]{uri});
                        }
                    }
                } else {
                    // A cancelled chooser still answers the callback with null, so the pending
                    // file request gets an answer.
                    ValueCallback valueCallback2 = this.fragment.filePathCallback;
                    if (valueCallback2 != null) {
                        valueCallback2.onReceiveValue(null);
                    }
                }
                return;
            }
        }
    }
}
