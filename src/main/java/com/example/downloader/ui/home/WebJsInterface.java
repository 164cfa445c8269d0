/*
 * Exposes methods that page JavaScript can call through @JavascriptInterface. Scripts can open
 * download dialogs, ask for video info, pass page HTML for link extraction, and write to the log.
 * These methods are invoked on a WebView thread, not the main thread, so dialog opening is posted
 * with runOnUiThread. Most other calls are forwarded to HomeFragment's HomeViewModel. Every method
 * first rejects null arguments with checkNotNullParameter, which throws.
 */
package com.example.downloader.ui.home;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.example.downloader.enums.Website;
import com.example.downloader.models.FileData;
import com.evdevio.location.mobile.call.locator.callerid.R;

import common.OpenDialogRunnable;

import events.VideoInfoLoading;
import events.VideoInfoReturned;

import app.extensions.AppExtensions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import checks.NullChecks;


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
        // The name comes from the current time, the mime type is fixed to video/mp4, the type
        // label is empty, and counters start at zero. The runnable receives 1 as its last
        // argument, where openDownloadDialog passes 0.
        String fileName = "facebook_" + System.currentTimeMillis();
        FileData fileData = new FileData(null, fileName, "video/mp4", "", url, thumbnail, website, System.currentTimeMillis(), 0, 0L, 0L, 0, 0L, 0L, "");
        HomeFragment fragment = this.fragment;
        // A detached fragment has no activity, and the request is then dropped silently.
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
        // Only an exact "video/mp4" gets the video label. Anything else, such as "video/webm",
        // gets the image label.
        String type = NullChecks.areEqual(mimeType, "video/mp4") ? this.fragment.getString(R.string.video) : this.fragment.getString(R.string.image);
        NullChecks.checkNotNull(type);
        // The file name comes from the page title through toShortFileName, and the website field
        // is left empty.
        String fileName = AppExtensions.toShortFileName(title);
        FileData fileData = new FileData(null, fileName, mimeType, type, url, thumbnail, "", System.currentTimeMillis(), 0, 0L, 0L, 0, 0L, 0L, "");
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
        // Passes true as the second argument, where getLinkFromUrl passes false after first
        // resetting state.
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
        // State is reset before the new lookup so results from the previous video are cleared
        // first.
        fragment.getHomeViewModel().resetState();
        fragment.getHomeViewModel().getVideoInfo(url, false);
    }

    @JavascriptInterface
    public final void showHtml(String html) {
        NullChecks.checkNotNullParameter("html", html);
        int defaultInt = HomeFragment.DEFAULT_INT;
        HomeFragment fragment = this.fragment;
        // Acts only when the view model's current website is LIKEE; for any other site the HTML is
        // ignored.
        if (fragment.getHomeViewModel().website != Website.LIKEE) {
            return;
        }
        HomeViewModel homeViewModel = fragment.getHomeViewModel();
        try {
            Element root = Jsoup.parse(html).body();
            // The first child of the first "user-info" element that has an href gives the profile
            // path. If none has one, the path stays empty. A missing element makes get(0) throw,
            // which is caught below.
            Iterator<Element> it = root.getElementsByClass("user-info").get(0).children().iterator();
            String str = "";
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Element next = it.next();
                if (next.hasAttr("href")) {
                    str = next.attr("href");
                    break;
                }
            }
            Log.i("HomeViewModel", "getLikeeVideoLink: " + root);

            String videoId = root.getElementsByClass("next-list").get(0).children().get(0).attr("href");
            NullChecks.checkNotNull(videoId);
            // Splits the first "next-list" child's href on "postId=". For example, "x?postId=123"
            // becomes ["x?", "123"], which yields profile + "/video/123". An href without that
            // marker makes get(1) throw, and the error is logged.
            List parts = Arrays.asList(videoId.split("postId="));
            String str2 = str + "/video/" + parts.get(1);
            // The request is skipped when the built URL equals the last one requested, which stops
            // repeated page callbacks from fetching again.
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
        // Besides logging, this clears the fragment's lastClickedUrl, the only JavaScript error
        // path that changes fragment state.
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
        // A repeated URL with a non-empty suggestions list re-emits VideoInfoReturned. A repeated
        // URL with an empty list does nothing. A new URL is recorded, state is reset,
        // VideoInfoLoading is emitted and a Facebook lookup starts.
        if (NullChecks.areEqual(url, homeViewModel.lastUrl)) {
            if (!((Collection) homeViewModel.getSuggestions().getValue()).isEmpty()) {
                Log.i("HomeViewModel", "getVideoInfoFb: returned " + url);
                homeViewModel.messages.setValue(new VideoInfoReturned());
                return;
            }
        }
        if (NullChecks.areEqual(url, homeViewModel.lastUrl)) {
            return;
        }
        Log.i("HomeViewModel", "getVideoInfoFb: url " + url);
        Log.i("HomeViewModel", "getVideoInfoFb: *********");
        // lastUrl is set before the lookup starts so that a second call with the same URL takes
        // one of the early returns above.
        homeViewModel.lastUrl = url;
        homeViewModel.resetState();
        homeViewModel.messages.setValue(new VideoInfoLoading());
        homeViewModel.getVideoInfoFb(url, thumbnailUrl);
    }
}
