package app.extensions;

import android.os.Environment;

import com.example.downloader.adsmanager.InterAdPair;

import checks.NullChecks;

import java.util.List;

import kotlin.collections.EmptyList;

public abstract class StatusPaths {
    public static InterAdPair firstInterAd;
    public static InterAdPair secondInterAd;
    public static InterAdPair thirdInterAd;
    public static InterAdPair fourthInterAd;
    public static InterAdPair fifthInterAd;
    public static boolean isScreenOpened;
    public static boolean secondFlag;
    public static boolean thirdFlag;
    public static boolean fourthFlag;
    public static int counter;
    /**
     * Resolved once at class load, so later changes to external storage are not seen.
     */
    public static final String basePath = Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/VideoDownloader";
    public static final String statusDir = basePath + "/Status";
    public static List<com.example.downloader.models.FileDownloaded> statusFiles = java.util.Collections.emptyList();
    public static final String whatsAppStatusPath;
    public static final String whatsAppMediaPath;
    public static String lastValue;

    static {
        Environment.getExternalStorageDirectory().getPath();
        String moviesDir = Environment.DIRECTORY_MOVIES;
        // Two status folders are kept: the scoped media path and the older root path.
        whatsAppStatusPath = Environment.getExternalStorageDirectory().getPath() + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
        whatsAppMediaPath = Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses";
        lastValue = "";
    }

    /**
     * Rejects null, so statusFiles is never null; it starts as an empty list.
     */
    public static void setStatusFiles(List<com.example.downloader.models.FileDownloaded> list) {
        // The parameter name passed here is used only in the null-check message.
        NullChecks.checkParameterNotNull("<set-?>", list);
        statusFiles = list;
    }

    public static String getBasePath() {
        return basePath;
    }

    // player: set false while the vault's PIN screen is open (PinFragment's AppFlags.enabled)
    public static boolean enabled = true;

    // whatsapp: the folder saved statuses are copied to, the two WhatsApp status folders, and the
    // count of saved-status changes other screens reload on.
    public static int savedStatusState;

    public static String getStatusDir() {
        return statusDir;
    }

    public static String getWhatsAppMediaPath() {
        return whatsAppMediaPath;
    }

    public static String getWhatsAppStatusPath() {
        return whatsAppStatusPath;
    }

    // browser: flags shared by the browser screens
    /** Set when the first rate prompt is put off; MainFragment then shows the rate sheet. */
    public static boolean adDisplaying;
    /** Set while the YouTube notice is up, so it is not opened twice. */
    public static boolean adRequested;
    /** Set when the rate sheet has been dismissed. */
    public static boolean rateShown;
    /** Set while a screen or dialog opened by a click is showing (Utils.isSingleClickDialog); the sheets clear it when they resume. */
    public static boolean screenOpened;
    /** The interstitial loaded by HomeMainFragment for the locked videos, or null. */
    public static InterAdPair interAdPreview;
    public static boolean isEnabled;

    // ads
    public static final String TAG = "StatusPaths";
    /** The plan last picked on SubscriptionActivity: monthlyPlan, yearlyPlan or lifeTimePlan. */
    public static String lastPath = "yearlyPlan";
    // player
    /** The exit-interstitial flag; PlayListFragment clears it on resume. */
    public static boolean interAdExit;
}
