/*
 * Keeps the ad flags in the app's default-named preferences file and helps place native ads. The
 * premium and consent flags decide whether ads are used at all. The showing and outside flags are
 * set around full-screen ads and trips to other apps. isAvailable and isNetworkAvailable are
 * checks made before an ad is placed, and a native ad goes through inflateAdView first, then
 * bindNativeAd on the view it returned.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evdevio.location.mobile.call.locator.callerid.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * The app's ad-state helper: one class for the ViewFinder names of every package.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    // ads: the premium and consent state that turns ads off, the full-screen ad flags, the native ad views

    /** The app's settings file, the one PrefsStore keeps. */
    private static SharedPreferences prefs(Context context) {
        // The package name plus "_preferences" is the name the platform's default
        // SharedPreferences use, so these flags share that file; the file is looked up again on
        // every call rather than held.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** Premium (SubscriptionActivity's setPremium writes IS_PREMIUM) turns every ad off. */
    public static boolean isAdFree(Context context) {
        // A missing key reads as false, so a fresh install is neither premium nor consented.
        return prefs(context).getBoolean("IS_PREMIUM", false);
    }

    /** Ads are requested only after the consent step gathered consent (ConsentResultHandler writes is_consent_gather). */
    public static boolean canShowAds(Context context) {
        return prefs(context).getBoolean("is_consent_gather", false);
    }

    /** No ad is placed for a premium user. */
    public static boolean isUnavailable(Context context) {
        return isAdFree(context);
    }

    /** An ad is placed only into an activity that is still alive. */
    public static boolean isAvailable(Context context) {
        // Application or service contexts have no finishing or destroyed state to check, so they
        // always count as available.
        if (!(context instanceof Activity)) return true;
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /** INTER_AD_SHOWING keeps the app-open ad away while an interstitial is on screen. */
    public static void markShown(Context context, boolean showing) {
        setInterstitialShowing(context, showing);
    }

    public static void setInterstitialShowing(Context context, boolean showing) {
        // apply() writes to disk in the background, but a later read through getSharedPreferences
        // in the same process already sees the new value.
        prefs(context).edit().putBoolean("INTER_AD_SHOWING", showing).apply();
    }

    /** IS_OUTSIDE: the user left for another app (share, store, browser), so the next start shows no app-open ad. */
    public static void setOutside(Context context, boolean outside) {
        prefs(context).edit().putBoolean("IS_OUTSIDE", outside).apply();
    }

    /**
     * This and markExternalLaunch write only IS_OUTSIDE, exactly as setOutside does.
     */
    public static void setExternalActivityOpened(Context context, boolean opened) {
        setOutside(context, opened);
    }

    public static void markExternalLaunch(Context context, boolean opened) {
        setOutside(context, opened);
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both read as offline; a network that
        // is present but still connecting is offline too.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Inflates a native ad layout (a NativeAdView at its root); null when the layout holds none. */
    public static NativeAdView inflateAdView(Context context, int layoutId) {
        // With a null parent, the root's layout_ attributes are not applied and the view is
        // attached to nothing.
        View view = LayoutInflater.from(context).inflate(layoutId, null, false);
        return view instanceof NativeAdView ? (NativeAdView) view : null;
    }

    /** Fills the ad's assets into the view's headline, body and call-to-action views and registers the ad. */
    public static void bindNativeAd(NativeAd ad, NativeAdView adView) {
        // Any of the three views may be absent from the layout; its text is then skipped and null
        // is registered for that asset.
        TextView headline = adView.findViewById(R.id.ad_headline);
        TextView body = adView.findViewById(R.id.ad_body);
        TextView callToAction = adView.findViewById(R.id.ad_call_to_action);
        if (headline != null) headline.setText(ad.getHeadline());
        if (body != null) body.setText(ad.getBody());
        if (callToAction != null) callToAction.setText(ad.getCallToAction());
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
        // The ad is set last, after its asset views are registered, so it is bound to views that
        // are already known.
        adView.setNativeAd(ad);
    }
}
