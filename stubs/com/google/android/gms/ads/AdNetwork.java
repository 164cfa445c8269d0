// Part of the Google Mobile Ads stand-in: what the stand-in does in place of the ad server, shared by every ad format.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A request is answered on the main thread: it fails with ERROR_CODE_INVALID_REQUEST (1) for an empty ad unit id and
 * with ERROR_CODE_NETWORK_ERROR (2) when the device has no connected network, as the real SDK reports them; otherwise
 * it fills with a placeholder ad. A full-screen ad shows a plain placeholder dialog with a close button, once.
 */
public final class AdNetwork {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final String DOMAIN = "com.google.android.gms.ads";

    private AdNetwork() {
    }

    public interface Answer {
        void onAnswer(LoadAdError error);
    }

    public static void request(Context context, String adUnitId, Answer answer) {
        LoadAdError error = null;
        if (adUnitId == null || adUnitId.isEmpty()) {
            error = new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid request: empty ad unit id.", DOMAIN);
        } else if (!isConnected(context)) {
            error = new LoadAdError(ERROR_CODE_NETWORK_ERROR, "Network error.", DOMAIN);
        }
        LoadAdError result = error;
        new Handler(Looper.getMainLooper()).post(() -> answer.onAnswer(result));
    }

    @SuppressWarnings("deprecation")
    static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Shows a full-screen placeholder for an app-open or interstitial ad and reports it through the callback. */
    public static void showFullScreen(Activity activity, String label, boolean alreadyShown, FullScreenContentCallback callback) {
        if (alreadyShown) {
            if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", DOMAIN));
            return;
        }
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(3, "The ad can not be shown when app is not in foreground.", DOMAIN));
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.rgb(40, 60, 90));
        TextView text = new TextView(activity);
        text.setText(label);
        text.setTextColor(Color.WHITE);
        text.setTextSize(24);
        text.setGravity(Gravity.CENTER);
        Button close = new Button(activity);
        close.setText("Close");
        close.setContentDescription("Close ad");
        close.setOnClickListener(v -> dialog.dismiss());
        root.addView(text);
        root.addView(close);
        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setOnDismissListener(d -> {
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
        dialog.show();
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
    }
}
