package com.example.downloader.ui.homemain;

import android.util.Log;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.downloader.adsmanager.ADUnitPlacements;
import com.example.downloader.adsmanager.InterAdsManagerKt;
import com.example.downloader.dialogs.HowToDownloadBottomSheet;

import databinding.ActivityMainBinding;

import app.extensions.PrefsStore;

import preferences.PreferencesHelper;

import checks.NullChecks;

/**
 * Runs one of several deferred fragment actions chosen by action: 0 clears isBusy, 1 opens the
 * how-to sheet, 2 runs the pending task, and any other value loads an interstitial ad.
 */
public final class HomeMainRunnable implements Runnable {
	public final int action;
	public final HomeMainFragment fragment;

	public HomeMainRunnable(HomeMainFragment homeMainFragment, int action) {
		this.action = action;
		this.fragment = homeMainFragment;
	}

	@Override
	public final void run() {
		int action = this.action;
		HomeMainFragment homeMainFragment = this.fragment;
		switch (action) {
			case 0:
				homeMainFragment.isBusy = false;
				return;
			case 1: {
				PopupWindow popupWindow = HomeMainFragment.popupWindow;
				try {
					ActivityMainBinding binding = homeMainFragment.binding;
					NullChecks.checkNotNull(binding);
					PrefsStore prefs = PreferencesHelper.prefs(binding.getRoot().getContext());
					// The sheet appears only after the first launch and only while how_to_dialog
					// is still true.
					if (!prefs.getBoolean("is_first_time", true) && prefs.getBoolean("how_to_dialog", true)) {
						HowToDownloadBottomSheet sheet = new HowToDownloadBottomSheet(new HomeMainFragment$openHowToDialog$dialog$1(homeMainFragment));
						if (!sheet.H()) {
							FragmentManager fragmentManager = homeMainFragment.r();
							FragmentTransaction transaction = fragmentManager.beginTransaction();
							// The flag is cleared before show, so a failed show does not bring the
							// sheet back later.
							prefs.putBoolean("how_to_dialog", false);
							sheet.show(transaction, "HowToDownloadDialog");
						}
					}
				} catch (Exception e) {
					Log.e("HomeMainFragment", "openHowToDialog: ", e);
				}
				return;
			}
			case 2: {
				PopupWindow popupWindow = HomeMainFragment.popupWindow;
				homeMainFragment.runPendingTask();
				return;
			}
			default: {
				PopupWindow popupWindow = HomeMainFragment.popupWindow;
				FragmentActivity activity = homeMainFragment.getActivity();
				// The fragment may already be detached when this runs; in that case no ad is
				// loaded.
				if (activity != null) {
					InterAdsManagerKt.loadInterAd(activity, ADUnitPlacements.INTER_AD, true,
							HomeMainFragment$loadInterAdForLock$1$1.INSTANCE, HomeMainFragment$loadInterAdForLock$1$2.INSTANCE,
							null, 48);
				}
				return;
			}
		}
	}
}
