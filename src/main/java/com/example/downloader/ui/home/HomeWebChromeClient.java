/*
 * Reacts to WebView page events on behalf of HomeFragment. It swaps the home scroll view for the
 * web view once loading is under way and drives the progress bar. It passes file-chooser requests
 * to the fragment's picker launcher. When a page reports its touch icon, it fills in history, tab
 * and bookmark data. It reads and writes fragment fields directly (binding, history, bookmark,
 * currentTab, filePathCallback), so every callback assumes the fragment's view binding still
 * exists, and the binding checks throw otherwise.
 */
package com.example.downloader.ui.home;

import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentHomeBinding;

import com.example.downloader.dialogs.bookmarks.Bookmark;
import com.example.downloader.ui.history.models.History;
import com.example.downloader.ui.tabs.Tab;

import kotlinx.coroutines.Dispatchers;

import app.extensions.AppExtensions;

import checks.NullChecks;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class HomeWebChromeClient extends WebChromeClient {


    public final HomeFragment fragment;

    public HomeWebChromeClient(HomeFragment homeFragment) {
        super();
        this.fragment = homeFragment;
    }

    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
        HomeFragment homeFragment = this.fragment;
        Log.i("WEB_TAG", "onProgressChanged: " + (webView != null ? webView.getUrl() : null));
        FragmentHomeBinding binding = homeFragment.binding;
        NullChecks.checkNotNull(binding);
        // Visibility 0 is View.VISIBLE, meaning the home content is still on screen. The switch
        // happens only once the page passes 10 percent. A blank page goes through showWebView
        // instead.
        if (binding.scrollView.getVisibility() == 0) {
            NullChecks.checkNotNull(webView);
            if (webView.getProgress() > 10) {
                if (NullChecks.areEqual(webView.getUrl(), "about:blank")) {
                    homeFragment.showWebView();
                } else {
                    // For a real page, the web view, progress bar and download button container
                    // are shown, the scroll view is hidden, and isLoading is set to false so
                    // observers stop showing loading.
                    FragmentHomeBinding webViewBinding = homeFragment.binding;
                    NullChecks.checkNotNull(webViewBinding);
                    View webView1 = webViewBinding.webView;
                    NullChecks.checkNotNullExpressionValue("webView", webView1);
                    webView1.setVisibility(View.VISIBLE);
                    FragmentHomeBinding progressBinding = homeFragment.binding;
                    NullChecks.checkNotNull(progressBinding);
                    ProgressBar progressBar = progressBinding.progressBar;
                    NullChecks.checkNotNullExpressionValue("progressBar", progressBar);
                    progressBar.setVisibility(View.VISIBLE);
                    FragmentHomeBinding scrollBinding = homeFragment.binding;
                    NullChecks.checkNotNull(scrollBinding);
                    ScrollView scrollView = scrollBinding.scrollView;
                    NullChecks.checkNotNullExpressionValue("scrollView", scrollView);
                    AppExtensions.hide(scrollView);
                    homeFragment.getHomeMainViewModel().isLoading.setValue(Boolean.FALSE);
                    FragmentHomeBinding containerBinding = homeFragment.binding;
                    NullChecks.checkNotNull(containerBinding);
                    View downloadBtnContainer = containerBinding.downloadBtnContainer;
                    NullChecks.checkNotNullExpressionValue("downloadBtnContainer", downloadBtnContainer);
                    downloadBtnContainer.setVisibility(View.VISIBLE);
                }
            }
        } else if (NullChecks.areEqual(webView != null ? webView.getUrl() : null, "about:blank")) {
            homeFragment.showWebView();
        }
        FragmentHomeBinding progressBarBinding = homeFragment.binding;
        NullChecks.checkNotNull(progressBarBinding);
        // The bar follows every progress report and is hidden at completion. For example, 45 sets
        // the bar to 45, and 100 sets it to 100 and then hides it.
        progressBarBinding.progressBar.setProgress(progress);
        if (progress == 100) {
            FragmentHomeBinding finishedBinding = homeFragment.binding;
            NullChecks.checkNotNull(finishedBinding);
            ProgressBar progressBar2 = finishedBinding.progressBar;
            NullChecks.checkNotNullExpressionValue("progressBar", progressBar2);
            AppExtensions.hide(progressBar2);
        }
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        try {
            HomeFragment homeFragment = this.fragment;
            // The callback is stored on the fragment so the picker's result can be delivered to
            // the page later. If no activity can handle the chooser intent, the error is only
            // logged. True is returned in every case, which tells the WebView the request was
            // taken over.
            homeFragment.filePathCallback = valueCallback;
            homeFragment.getFilePickerLauncher().launch(fileChooserParams != null ? fileChooserParams.createIntent() : null);
        } catch (ActivityNotFoundException e) {
            Log.e("WEB_TAG", "onShowFileChooser: ", e);
        }
        return true;
    }

    @Override
    public final void onReceivedTouchIconUrl(WebView webView, String iconUrl, boolean precomposed) {
        NullChecks.checkNotNullParameter("view", webView);
        super.onReceivedTouchIconUrl(webView, iconUrl, precomposed);
        HomeFragment homeFragment = this.fragment;
        Log.i("WEB_TAG", "onReceivedTouchIconUrl: " + iconUrl);
        // History is filled only while its logo is still empty, so the first icon for a page wins.
        // Title and logo are set, but they are saved through updateHistoryByUrl only when a
        // current tab exists and is not incognito. A null icon URL or title throws.
        if (NullChecks.areEqual(homeFragment.history.getLogo(), "")) {
            History history = homeFragment.history;
            NullChecks.checkNotNull(iconUrl);
            history.setLogo(iconUrl);
            History history2 = homeFragment.history;
            String title = webView.getTitle();
            NullChecks.checkNotNull(title);
            history2.setTitle(title);
            Tab tab = homeFragment.currentTab;
            if (tab != null && !tab.isIncognito()) {
                HomeViewModel homeViewModel = homeFragment.getHomeViewModel();
                History history3 = homeFragment.history;
                NullChecks.checkNotNullParameter("history", history3);
                homeViewModel.updateHistoryByUrl(history3);
            }
        }
        NullChecks.checkNotNull(iconUrl);
        String url = webView.getUrl();
        NullChecks.checkNotNull(url);
        // Builds a Tab from the page URL and icon, with the other fields null, false or empty, and
        // hands it to updateTab. The bookmark's logo is updated as well.
        Tab tab2 = new Tab(null, url, iconUrl, false, "", false);
        HomeFragmentUpdateTabKt.updateTab(homeFragment, tab2);
        homeFragment.bookmark.setLogoUrl(iconUrl);
        String title2 = webView.getTitle();
        NullChecks.checkNotNull(title2);
        Bookmark bookmark = homeFragment.bookmark;
        // The bookmark update runs on the IO dispatcher inside the fragment's lifecycle scope, so
        // it is cancelled when that lifecycle is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(homeFragment), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> HomeFragmentUpdateBookmarkKt.updateBookmark(homeFragment, bookmark, continuation));
    }
}
