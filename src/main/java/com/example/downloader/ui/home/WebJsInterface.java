package com.example.downloader.ui.home;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.example.downloader.enums.Website;
import com.example.downloader.models.FileData;
import com.evdevio.location.mobile.call.locator.callerid.R;

import common.OpenDialogRunnable;

import coroutines.CoroutineScope;
import coroutines.Dispatchers;
import coroutines.Job;

import events.VideoInfoLoading;
import events.VideoInfoReturned;

import app.extensions.AppExtensions;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import markup.Node;

import checks.NullChecks;

import scheduling.IoDispatcher;

import app.consent.BuildersKt;
import scopes.ViewModelExtensions;

import shared.UriListContracts;

import support.SharedUtils;

public final class WebJsInterface {

    public final HomeFragment fragment;

    public WebJsInterface(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    /**
     * Opens download dialog for facebook reels
     * @param url video link
     * @param thumbnail video thumbnail
     * @param website source website
     */
    @JavascriptInterface
    public final void openDownloadDialogFbReels(String url, String thumbnail, String website) {
        NullChecks.checkNotNullParameter("url", url);
        NullChecks.checkNotNullParameter("thumbnailUrl", thumbnail);
        NullChecks.checkNotNullParameter("website", website);
        String fileName = android.support.v4.media.d_2.f("facebook_", System.currentTimeMillis());
        FileData fileData = new FileData(null, fileName, "video/mp4", null, url, thumbnail, website, 0L, 0, 0L, 0L, 0, 0L, 0L, null, 32649, null);
        HomeFragment fragment = this.fragment;
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new OpenDialogRunnable(fragment, fileData, 1));
        }
    }

    /**
     * Opens download dialog
     */
    @JavascriptInterface
    public final void openDownloadDialog(String url, String title, String thumbnail, String mimeType) {
        NullChecks.checkNotNullParameter("url", url);
        NullChecks.checkNotNullParameter("title", title);
        NullChecks.checkNotNullParameter("thumbnailUrl", thumbnail);
        NullChecks.checkNotNullParameter("mimeType", mimeType);
        String type = NullChecks.areEqual(mimeType, "video/mp4") ? this.fragment.getString(R.string.video) : this.fragment.getString(R.string.image);
        NullChecks.checkNotNull(type);
        String fileName = AppExtensions.toFileKey(title);
        FileData fileData = new FileData(null, fileName, mimeType, type, url, thumbnail, null, 0L, 0, 0L, 0L, 0, 0L, 0L, null, 32705, null);
        HomeFragment fragment = this.fragment;
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new OpenDialogRunnable(fragment, fileData, 0));
        }
    }

    /**
     * Get video info
     */
    @JavascriptInterface
    public final void getVideoInfo(String url, String title) {
        NullChecks.checkNotNullParameter("url", url);
        NullChecks.checkNotNullParameter("title", title);
        int defaultInt = HomeFragment.DEFAULT_INT;
        this.fragment.getHomeViewModel().getVideoInfo(url, true);
    }

    /**
     * Get link from video url
     */
    @JavascriptInterface
    public final void getLinkFromUrl(String url) {
        NullChecks.checkNotNullParameter("url", url);
        Log.i("HomeFragment", "getLinkFromUrl: " + url);
        int defaultInt = HomeFragment.DEFAULT_INT;
        HomeFragment fragment = this.fragment;
        fragment.getHomeViewModel().resetState();
        fragment.getHomeViewModel().getVideoInfo(url, false);
    }

    @JavascriptInterface
    public final void showHtml(String html) {
        NullChecks.checkNotNullParameter("html", html);
        int defaultInt = HomeFragment.DEFAULT_INT;
        HomeFragment fragment = this.fragment;
        if (fragment.getHomeViewModel().website != Website.LIKEE) {
            return;
        }
        HomeViewModel homeViewModel = fragment.getHomeViewModel();
        try {
            org.jsoup.nodes.b_2 root = SharedUtils.parseHtml(html).L();
            Iterator<org.jsoup.nodes.b_2> it = root.G("user-info").get(0).H().iterator();
            String str = "";
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Node next = it.next();
                if (next.hasAttr("href")) {
                    str = next.attr("href");
                    break;
                }
            }
            Log.i("HomeViewModel", "getLikeeVideoLink: " + root);

            String videoId = root.G("next-list").get(0).H().get(0).attr("href");
            NullChecks.checkNotNull(videoId);
            List parts = kotlin.text.c_2.W(videoId, new String[]{"postId="});
            String str2 = str + "/video/" + parts.get(1);
            if (!NullChecks.areEqual(str2, homeViewModel.lastUrl)) {
                homeViewModel.getVideoInfo(str2, false);
            }
            Log.i("HomeViewModel", "getLikeeVideoLink: " + str2);
        } catch (Exception e) {
            Log.e("HomeViewModel", "getLikeeVideoLink: ", e);
        }
    }

    @JavascriptInterface
    public final void printLog(String str) {
        NullChecks.checkNotNullParameter("value", str);
        Log.d("HomeFragment", "printLog: " + str);
    }

    @JavascriptInterface
    public final void printErrorLog(String str) {
        NullChecks.checkNotNullParameter("value", str);
        Log.e("HomeFragment", "printLog Error: " + str);
    }

    @JavascriptInterface
    public final void observerError(String value) {
        NullChecks.checkNotNullParameter("value", value);
        Log.d("HomeFragment", "printLog: " + value);
        this.fragment.lastClickedUrl = "";
    }

    /**
     * Get video link from facebook video url
     */
    @JavascriptInterface
    public final void getVideoInfoFb(String thumbnailUrl, String url) {
        NullChecks.checkNotNullParameter("thumbnailUrl", thumbnailUrl);
        NullChecks.checkNotNullParameter("url", url);
        HomeFragment fragment = this.fragment;
        fragment.isSpeedDialLoaded = true;
        HomeViewModel homeViewModel = fragment.getHomeViewModel();
        if (NullChecks.areEqual(url, homeViewModel.lastUrl)) {
            if (!((Collection) homeViewModel.suggestions.getValue()).isEmpty()) {
                Log.i("HomeViewModel", "getVideoInfoFb: returned " + url);
                homeViewModel.messages.g(new VideoInfoReturned());
                return;
            }
        }
        if (NullChecks.areEqual(url, homeViewModel.lastUrl)) {
            return;
        }
        Log.i("HomeViewModel", "getVideoInfoFb: url " + url);
        Log.i("HomeViewModel", "getVideoInfoFb: *********");
        homeViewModel.lastUrl = url;
        homeViewModel.resetState();
        homeViewModel.messages.g(new VideoInfoLoading());
        Job job = homeViewModel.currentJob;
        if (job != null) {
            job.cancel(null);
        }
        CoroutineScope scope = ViewModelExtensions.viewModelScope(homeViewModel);
        IoDispatcher dispatcher = Dispatchers.IO;
        dispatcher.getClass();
        homeViewModel.currentJob = BuildersKt.launch(scope, UriListContracts.plusContext(dispatcher, homeViewModel.limiter), null, new HomeViewModel$getVideoInfoFb$1(homeViewModel, url, thumbnailUrl, null), 2);
    }
}
