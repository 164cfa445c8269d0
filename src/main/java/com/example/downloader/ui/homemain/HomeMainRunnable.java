/*
 * Packages one piece of HomeMainFragment work as a Runnable whose branch is fixed by the
 * constructor's action code. Each run reads and writes the fragment's fields and the shared
 * StatusPaths ad slot.
 */
package com.example.downloader.ui.homemain;

import android.util.Log;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.downloader.adsmanager.ADUnitPlacements;
import com.example.downloader.adsmanager.InterAdsManagerKt;
import com.example.downloader.dialogs.HowToDownloadBottomSheet;

import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentHomeMainBinding;

import app.extensions.PrefsStore;
import app.extensions.StatusPaths;

import checks.NullChecks;

/**
 * Runs one of several deferred fragment actions chosen by action: 0 clears isBusy, 1 opens the
 * how-to sheet, 2 opens a copied link, and any other value loads an interstitial ad.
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
					FragmentHomeMainBinding binding = homeMainFragment.binding;
					NullChecks.checkNotNull(binding);
					PrefsStore prefs = PrefsStore.getPrefs(binding.getRoot().getContext());
					// Both preferences default to true, so the sheet needs is_first_time to have
					// been set false while how_to_dialog is still true. The flag is cleared before
					// show, so the sheet appears at most once.
					if (!prefs.getBoolean("is_first_time", true) && prefs.getBoolean("how_to_dialog", true)) {
						HowToDownloadBottomSheet sheet = new HowToDownloadBottomSheet(new HomeMainHowToDialog(homeMainFragment));
						if (!sheet.isAdded()) {
							FragmentManager fragmentManager = homeMainFragment.getChildFragmentManager();
							FragmentTransaction transaction = fragmentManager.beginTransaction();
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
				homeMainFragment.openCopiedLink();
				return;
			}
			default: {
				PopupWindow popupWindow = HomeMainFragment.popupWindow;
				FragmentActivity activity = homeMainFragment.getActivity();
				// When the fragment is detached and has no activity, no ad is requested.
				if (activity != null) {
					// When an ad loads, it is stored in StatusPaths.interAdPreview. The other
					// callback sets that slot back to null so an old ad is not kept.
					InterAdsManagerKt.loadInterstitialAdDefaults(activity, ADUnitPlacements.INTER_AD, true,
							ad -> { StatusPaths.interAdPreview = ad; return kotlin.Unit.INSTANCE; }, () -> { StatusPaths.interAdPreview = null; return kotlin.Unit.INSTANCE; },
							null, 48);
				}
				return;
			}
		}
	}
}
