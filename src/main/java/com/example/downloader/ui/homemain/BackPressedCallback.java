/*
 * Handles back presses for the home browser screen. It does nothing while an ad is loading.
 * Otherwise it gets the current HomeFragment from the view model and tries these steps in order:
 * step the WebView back, clear a page that is neither blank nor the saved home page, then clear a
 * focused search box. If none of them apply, it passes false to the fragment's onBackHandled. The
 * callback is created enabled, so it catches every back press while it is registered.
 */
package com.example.downloader.ui.homemain;

import android.util.Log;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.activity.OnBackPressedCallback;

import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentHomeBinding;

import com.example.downloader.ui.activities.MainActivity;
import com.example.downloader.ui.home.HomeFragment;

import app.extensions.PrefsStore;

import checks.NullChecks;

public final class BackPressedCallback extends OnBackPressedCallback {
	public final HomeMainFragment fragment;

	public BackPressedCallback(HomeMainFragment homeMainFragment) {
		super(true);
		this.fragment = homeMainFragment;
	}

	@Override
	public final void handleOnBackPressed() {
		String string;
		Log.i("HomeMainFragment", "handleOnBackPressed: ");
		// While the ad-loading flag is set, back presses are taken and ignored.
		if (MainActivity.adLoadingVisible) {
			return;
		}
		PopupWindow popupWindow = HomeMainFragment.popupWindow;
		HomeMainFragment homeMainFragment = this.fragment;
		HomeFragment value = homeMainFragment.getViewModel().getCurrentFragment();
		// If there is no current fragment, or its binding is null, the press is taken with no
		// effect.
		if (value != null) {
			kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> onBackHandled = homeMainFragment.getOnBackHandled();
			FragmentHomeBinding homeBinding = value.binding;
			if (homeBinding != null) {
				WebView webView = homeBinding.webView;
				Log.i("HomeFragment", "onBackPressed: " + webView.copyBackForwardList().getSize());
				Log.i("HomeFragment", "onBackPressed:currentIndex " + webView.copyBackForwardList().getCurrentIndex());
				if (webView.canGoBack()) {
					webView.goBack();
					// The index is read after goBack. For example, with two pages at index 1,
					// going back gives index 0, which triggers the reset below. The logged string
					// is the URL of the item before the current one, or empty at index 0.
					int currentIndex = webView.copyBackForwardList().getCurrentIndex();
					if (webView.copyBackForwardList().getCurrentIndex() > 0) {
						string = webView.copyBackForwardList().getItemAtIndex(currentIndex - 1).getUrl();
						NullChecks.checkNotNullExpressionValue("getUrl(...)", string);
					} else {
						string = "";
					}
					Log.i("HomeFragment", "onBackPressed:currentIndex after " + webView.copyBackForwardList().getCurrentIndex());
					Log.i("HomeFragment", "onBackPressed: " + string);
					// Landing on the first history entry resets the search UI to a blank state and
					// passes true to onBackHandled.
					if (currentIndex == 0) {
						value.showWebView();
						value.urlSearch = "about:blank";
						FragmentHomeBinding homeBinding2 = value.binding;
						NullChecks.checkNotNull(homeBinding2);
						homeBinding2.editTextSearchWeb.setText("");
						FragmentHomeBinding homeBinding3 = value.binding;
						NullChecks.checkNotNull(homeBinding3);
						homeBinding3.editTextSearchWeb.clearFocus();
						value.clearSuggestions();
						onBackHandled.invoke(Boolean.TRUE);
						return;
					}
					// At any later index, goBack alone handles the press.
					return;
				}
				// This point is reached only when the WebView cannot go back. A page that is
				// neither about:blank nor the stored home_page is cleared instead of leaving the
				// screen.
				if (!NullChecks.areEqual(webView.getUrl(), "about:blank")) {
					String url = webView.getUrl();
					FragmentHomeBinding homeBinding1 = value.binding;
					NullChecks.checkNotNull(homeBinding1);
					if (!NullChecks.areEqual(url, PrefsStore.getPrefs(homeBinding1.getRoot().getContext()).getString("home_page"))) {
						value.clearUrl();
						return;
					}
				}
				FragmentHomeBinding homeBinding4 = value.binding;
				NullChecks.checkNotNull(homeBinding4);
				// A focused search box on a blank or home page takes the press: the box is
				// emptied, loses focus and has its suggestions cleared.
				if (homeBinding4.editTextSearchWeb.hasFocus()) {
					FragmentHomeBinding homeBinding5 = value.binding;
					NullChecks.checkNotNull(homeBinding5);
					homeBinding5.editTextSearchWeb.setText("");
					FragmentHomeBinding homeBinding6 = value.binding;
					NullChecks.checkNotNull(homeBinding6);
					homeBinding6.editTextSearchWeb.clearFocus();
					value.clearSuggestions();
					return;
				}
				// Reached for a blank or home page with an unfocused search box, for example
				// pressing back on the home page itself.
				onBackHandled.invoke(Boolean.FALSE);
			}
		}
	}
}
