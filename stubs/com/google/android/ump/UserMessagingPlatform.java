// Stand-in for Google's User Messaging Platform (com.google.android.ump.UserMessagingPlatform), which no registry serves.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Answers as the real service does for a user to whom no consent message applies: an update succeeds (when the device
 * is online; offline it fails with INTERNET_ERROR) and sets the status NOT_REQUIRED, after which canRequestAds() is
 * true; loadAndShowConsentFormIfRequired then shows no form and reports no error. The status is kept in the app's
 * private preferences, as the real SDK keeps it across starts.
 */
public final class UserMessagingPlatform {
    private static Store store;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (store == null) store = new Store(context.getApplicationContext());
        return store;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation info = getConsentInformation(activity);
        new Handler(Looper.getMainLooper()).post(() -> {
            // Where the real SDK would load and show the form, a REQUIRED status here only reports
            // an INTERNAL_ERROR to the listener.
            if (info.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                listener.onConsentFormDismissed(new FormError(FormError.ErrorCode.INTERNAL_ERROR, "No consent form is available."));
            } else {
                listener.onConsentFormDismissed(null);
            }
        });
    }

    static final class Store implements ConsentInformation {
        private final Context context;
        private final SharedPreferences prefs;

        Store(Context context) {
            this.context = context;
            this.prefs = context.getSharedPreferences("__GOOGLE_FUNDING_CHOICE_SDK_INTERNAL__", Context.MODE_PRIVATE);
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            // activity and params are ignored here; the real SDK sends the request parameters,
            // such as the under-age tag, to its server.
            boolean online = isConnected();
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!online) {
                    onFailure.onConsentInfoUpdateFailure(new FormError(FormError.ErrorCode.INTERNET_ERROR, "No internet connection."));
                    return;
                }
                prefs.edit().putInt("consent_status", ConsentStatus.NOT_REQUIRED).apply();
                onSuccess.onConsentInfoUpdateSuccess();
            });
        }

        @Override
        public boolean canRequestAds() {
            int status = getConsentStatus();
            return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED;
        }

        @Override
        public int getConsentStatus() {
            return prefs.getInt("consent_status", ConsentStatus.UNKNOWN);
        }

        /**
         * The real SDK answers true when a form is set up for the app.
         */
        @Override
        public boolean isConsentFormAvailable() {
            return false;
        }

        @Override
        public void reset() {
            prefs.edit().clear().apply();
        }

        @SuppressWarnings("deprecation")
        private boolean isConnected() {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
    }
}
