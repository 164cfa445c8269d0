/*
 * Holds the state its screens share: the permission callback waiting for a result, the download
 * snackbar and the native ads. onCreate registers a network callback that keeps the Utils
 * connection flag current and onDestroy unregisters it, so the two must stay paired. Both result
 * launchers hand their results to MainResultCallback, told apart by 0 and 1. Notification intents
 * arrive through onCreate on a fresh start and through onNewIntent when the activity already runs,
 * and both go to openFromNotification. Ads load only when the user is not ad-free and ViewFinder
 * allows them.
 */
package com.example.downloader.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.downloads.callbacks.ItemFilter;
import app.ui.MainResultCallback;
import app.ui.adapters.OpenDownloadedFileAction;
import app.ui.ManagedActivity;

import com.evdevio.location.mobile.call.locator.callerid.R;
import com.evdevio.location.mobile.call.locator.callerid.databinding.DownloaderMainBinding;
import com.example.downloader.adsmanager.NativeAdPair;
import com.example.downloader.dialogs.AdLoadingDialog;
import com.example.downloader.models.FileData;
import com.example.downloader.models.FileDownloaded;
import com.example.downloader.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;

import java.util.function.Consumer;

import util.ViewFinder;

/**
 * The one activity: hosts every screen in its navigation graph, asks for the storage and
 * notification permissions, and holds the native ads and the download snackbar the screens share.
 */
public final class MainActivity extends ManagedActivity {
    public static boolean loggingEnabled;
    /**
     * Set in onCreate and cleared in onDestroy, so other code can tell whether this activity
     * exists.
     */
    public static boolean isRunning;
    /**
     * Mirrors the value of the last setAdLoadingVisible call.
     */
    public static boolean adLoadingVisible;

    public DownloaderMainBinding binding;
    /**
     * The callback requestPermission keeps until the permission result comes back.
     */
    public ItemFilter pendingView;
    public BottomSheetDialogFragment permissionSheet;
    public Snackbar snackbar;
    public FileDownloaded pendingFile2;
    /**
     * Screens observe this; null means there is no ad to show, which loadNativeAd posts for
     * ad-free users.
     */
    public final MutableLiveData<NativeAdPair> nativeAds = new MutableLiveData<>();
    public NativeAdPair exitNativeAd;
    private AdLoadingDialog adLoadingDialog;

    /** Keeps Utils.falseStateFlow, the connection state the download screens read, true while a network is up. */
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            Utils.INSTANCE.getFalseStateFlow().setValue(true);
        }

        @Override
        public void onLost(Network network) {
            Utils.INSTANCE.getFalseStateFlow().setValue(false);
        }
    };

    /**
     * registerForActivityResult must be called before the activity starts, which field
     * initialisers do; the second argument tells MainResultCallback which result it handles.
     */
    public final ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new MainResultCallback(this, 0));
    public final ActivityResultLauncher<Intent> settingsLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MainResultCallback(this, 1));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DownloaderMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        isRunning = true;
        // Registered here and removed in onDestroy; left registered, the callback would hold this
        // activity beyond its life.
        getSystemService(ConnectivityManager.class).registerDefaultNetworkCallback(networkCallback);
        // The exit ad is requested at once, so it can be ready before the user leaves.
        loadExitNativeAd();
        // A saved state means the activity is being recreated, and the intent it started with was
        // already handled the first time.
        if (savedInstanceState == null) {
            openFromNotification(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent for an activity that is already running arrives here instead of onCreate.
        openFromNotification(intent);
    }

    @Override
    protected void onDestroy() {
        isRunning = false;
        getSystemService(ConnectivityManager.class).unregisterNetworkCallback(networkCallback);
        super.onDestroy();
    }

    /** The download notifications open the running or the finished downloads. */
    private void openFromNotification(Intent intent) {
        // Any other action, or no intent at all, leaves the current screen as it is.
        if (intent == null || !"ACTION_SHOW_DOWNLOADS_PROGRESS_FRAGMENT".equals(intent.getAction())) {
            return;
        }
        NavController navController = ((NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.app_nav_host_fragment)).getNavController();
        // open_downloading wins when both extras are set.
        if (intent.getBooleanExtra("open_downloading", false)) {
            navController.navigate(R.id.downloadingFragment);
        } else if (intent.getBooleanExtra("open_downloaded", false)) {
            Bundle args = new Bundle();
            // A notification that names no category opens the Video category.
            args.putString("selectedCategory", intent.getStringExtra("selectedCategory") == null
                    ? "Video" : intent.getStringExtra("selectedCategory"));
            navController.navigate(R.id.downloadedFragment, args);
        }
    }

    /** Asks for the media permissions of this Android version; the callback runs once they are granted. */
    public final void requestPermission(ItemFilter callback) {
        pendingView = callback;
        // From API 33 storage access is asked per media type and notifications need a runtime
        // permission, hence the two different lists.
        if (Build.VERSION.SDK_INT >= 33) {
            permissionLauncher.launch(new String[]{Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS});
        } else {
            permissionLauncher.launch(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }

    public final boolean isAdFree() {
        return ViewFinder.isAdFree(this);
    }

    /** Loads a native ad for the screen that asks; premium users get none. */
    public final void loadNativeAd() {
        // Posting null tells observers to clear any ad they show.
        if (isAdFree()) {
            nativeAds.setValue(null);
            return;
        }
        requestNative(ad -> nativeAds.setValue(ad));
    }

    /** The native ad of the exit sheet, loaded ahead. */
    public final void loadExitNativeAd() {
        requestNative(ad -> exitNativeAd = ad);
    }

    /**
     * Used by both ad slots; when ads are off or not allowed nothing is posted, so observers keep
     * what they had.
     */
    private void requestNative(Consumer<NativeAdPair> onLoaded) {
        if (isAdFree() || !ViewFinder.canShowAds(this)) {
            return;
        }
        new AdLoader.Builder(this, getString(R.string.ad_native))
                .forNativeAd(ad -> {
                    // An ad that arrives after the activity is gone is destroyed at once, since
                    // nothing would show or release it.
                    if (isDestroyed()) {
                        ad.destroy();
                    } else {
                        onLoaded.accept(new NativeAdPair(ad, true));
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // A failed load is only logged; the slot keeps its earlier value.
                        Log.i("MainActivity", "native ad: " + error);
                    }
                }).build().loadAd(new AdRequest.Builder().build());
    }

    /** Covers the screen while an interstitial is about to show. */
    public final void setAdLoadingVisible(boolean visible) {
        adLoadingVisible = visible;
        if (visible) {
            // At most one dialog, and none after onSaveInstanceState, when showing a fragment
            // would throw.
            if (adLoadingDialog == null && !getSupportFragmentManager().isStateSaved()) {
                adLoadingDialog = new AdLoadingDialog();
                adLoadingDialog.show(getSupportFragmentManager(), "AdLoadingDialog");
            }
        } else if (adLoadingDialog != null) {
            // dismissAllowingStateLoss also works after the state is saved, so hiding never
            // throws.
            adLoadingDialog.dismissAllowingStateLoss();
            adLoadingDialog = null;
        }
    }

    public final void setAdLoading(boolean visible) {
        setAdLoadingVisible(visible);
    }

    /** Shows the system bars again after a full-screen screen. */
    public final void restoreSystemBars() {
        // Lets the layout stop drawing under the bars again before the bars are shown.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView()).show(WindowInsetsCompat.Type.systemBars());
    }

    /** The snackbar that tells of a download's progress or end. */
    public final void showDownloadSnackbar(FileData fileData) {
        // Only one snackbar at a time: the old one is dismissed before the new one replaces the
        // field.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = Snackbar.make(binding.getRoot(), getString(R.string.download_completed, fileData.getTitle()), Snackbar.LENGTH_LONG)
                .setAction(R.string.open, new OpenDownloadedFileAction(this, fileData));
        snackbar.show();
    }
}
