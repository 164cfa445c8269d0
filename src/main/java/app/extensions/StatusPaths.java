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
    public static List statusFiles = EmptyList.INSTANCE;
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
    public static void setStatusFiles(List list) {
        // The parameter name passed here is used only in the null-check message.
        NullChecks.checkParameterNotNull("<set-?>", list);
        statusFiles = list;
    }

    public static String getBasePath() {
        return basePath;
    }

    // ads
    /** Cleared when a bottom sheet opens (DeleteBottomSheet, LockBottomSheet, ExitAdBottomSheet). */
    public static boolean isManualSelect;
    public static final String TAG = "StatusPaths";
    /** Set while a dialog or sheet is open, so a second one is not stacked on it. */
    public static boolean screenOpened;
    /** The plan last picked on SubscriptionActivity: monthlyPlan, yearlyPlan or lifeTimePlan. */
    public static String lastPath = "yearlyPlan";
    /** The preloaded interstitial (HomeMainFragment sets it when loaded, clears it when closed). */
    public static InterAdPair interAdPreview;
}
