/*
 * Drives the browser page of HomeFragment by reacting to WebView page events. It updates the
 * fragment's progress bar, search button, address text, tab, history and bookmark, and it injects
 * page scripts that add download buttons or pull out video links. Each callback casts owner to
 * HomeFragment and reads state through it and its HomeViewModel; the website enum ordinal chooses
 * which script path runs. onLoadResource and doUpdateVisitedHistory share lastClickedUrl so the
 * ordinal-7 script is injected once per URL. shouldOverrideUrlLoading decides which navigations
 * stay in the WebView and which are handed to another app.
 */
package com.example.downloader.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import checks.NullChecks;

import com.example.downloader.dialogs.bookmarks.Bookmark;
import com.example.downloader.enums.SearchButton;
import com.example.downloader.ui.history.models.History;
import com.example.downloader.ui.tabs.Tab;
import com.example.downloader.utils.Utils;


import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentHomeBinding;

import app.dispatch.PageScriptRunnable;

import downloaders.AllVideoDownloader;
import downloaders.InstagramDownloader;
import downloaders.TwitterDownloader;

import app.extensions.AppExtensions;

import java.util.Locale;

import kotlin.text.StringsKt;


/**
 * The client of HomeFragment's browser page (kind 0; the consent form's kind 1 belonged to the
 * user-messaging library and is not part of the app).
 */
public final class HomeWebViewClient extends WebViewClient {
    /**
     * Value of kind that selects the browser-page branch in every callback.
     */
    public static final int DEFAULT_KIND = 0;
    // 0: browser page of HomeFragment
    public final int kind;
    /**
     * Held as Object and cast to HomeFragment in each kind-0 branch; the only constructor stores a
     * HomeFragment, so those casts hold.
     */
    public final Object owner;

    /**
     * Always builds a kind-0 client, so every callback takes its case 0 branch. The default
     * branches either fall back to the base WebViewClient or return without acting.
     */
    public HomeWebViewClient(HomeFragment fragment) {
        this.kind = 0;
        this.owner = fragment;
    }

    /**
     * Marks a load as in progress by showing the progress bar and turning the search button into
     * STOP. onPageFinished later swaps the button to MIC or RELOAD.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        switch (this.kind) {
            case 0: {
                super.onPageStarted(view, url, bitmap);
                Log.i("WEB_TAG", "onPageStarted: " + url);
                HomeFragment homeFragment = (HomeFragment) this.owner;
                FragmentHomeBinding homeBinding = homeFragment.getBinding();
                // Throws rather than continuing when getBinding returns null.
                NullChecks.checkNotNull(homeBinding);
                View progressBar = homeBinding.progressBar;
                progressBar.setVisibility(View.VISIBLE);
                homeFragment.updateSearchButton(SearchButton.STOP);
                return;
            }
            default:
                super.onPageStarted(view, url, bitmap);
                return;
        }
    }

    /**
     * Ends a load: zooms out in desktop mode and resets the search button. On a complete load it
     * may clear the back stack and request a download link, and then it loads any search term
     * queued while the page was loading.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        switch (this.kind) {
            case 0: {
                super.onPageFinished(view, url);
                Log.i("WEB_TAG", "onPageFinished: " + url);
                HomeFragment homeFragment = (HomeFragment) this.owner;
                FragmentActivity activity = homeFragment.getActivity();
                // With no activity attached this zoom step is skipped, but the rest of the method
                // still runs.
                if (activity != null && AppExtensions.isDesktopMode(activity)) {
                    FragmentHomeBinding homeBinding = homeFragment.getBinding();
                    NullChecks.checkNotNull(homeBinding);
                    homeBinding.webView.zoomOut();
                }
                FragmentHomeBinding homeBinding2 = homeFragment.getBinding();
                NullChecks.checkNotNull(homeBinding2);
                View scrollView = homeBinding2.scrollView;
                // View.VISIBLE is 0, so while the scroll view is showing the button becomes MIC;
                // otherwise it becomes RELOAD.
                homeFragment.updateSearchButton(scrollView.getVisibility() == 0 ? SearchButton.MIC : SearchButton.RELOAD);
                // A null view throws here, after the search button has already been updated.
                NullChecks.checkNotNull(view);
                // History clearing and the link request run only when the WebView reports progress
                // 100; at any lower value they are skipped for this call.
                if (view.getProgress() == 100) {
                    // isUrlCleared acts as a one-shot flag. It is reset before clearHistory, so
                    // the back stack is wiped once, on the first complete load after the flag is
                    // set.
                    if (homeFragment.isUrlCleared()) {
                        homeFragment.setUrlCleared(false);
                        view.clearHistory();
                    }
                    // the first four sites are handled in onLoadResource
                    int ordinal = homeFragment.getHomeViewModel().website.ordinal();
                    // Ordinals 0 to 3 get their scripts from onLoadResource instead. For ordinal
                    // 5, for example, requestDownloadLink receives the finished view.
                    if (ordinal != 0 && ordinal != 1 && ordinal != 2 && ordinal != 3) {
                        homeFragment.requestDownloadLink(view);
                    }
                }
                // A queued search term is loaded after the current page finishes and is then
                // emptied, so it is used once; an empty term leaves the page as it is.
                if (homeFragment.getPendingSearchTerm().length() > 0) {
                    homeFragment.loadUrl(homeFragment.getPendingSearchTerm());
                    homeFragment.setPendingSearchTerm("");
                }
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * Only the base behaviour runs here; no kind has a branch of its own in this method.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        switch (this.kind) {
            default:
                super.onReceivedError(view, errorCode, description, failingUrl);
                return;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        int currentKind = this.kind;
        Object ownerObject = this.owner;
        boolean handled = false;
        // overrides starts as true, so the early return below and the intent path both report the
        // request as handled.
        boolean overrides = true;
        switch (currentKind) {
            case 0: {
                // String.valueOf turns a missing request or URI into the text "null". That text
                // matches neither prefix below, so it reaches the intent path.
                String requestUrl = String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : null);
                Log.i("WEB_TAG", "shouldOverrideUrlLoading:requestUrl ".concat(requestUrl));
                if (webView != null) {
                    String url = webView.getUrl();
                    // handled only records whether the current page is on m.facebook; it is not
                    // the value that gets returned.
                    if (url != null && StringsKt.contains(url, "m.facebook", false)) {
                        handled = true;
                    }
                }
                if (handled) {
                    overrides = (requestUrl).startsWith("fb://");
                } else if ((requestUrl).startsWith("https://") && !StringsKt.contains(requestUrl, "onelink.me", false)) {
                    Log.i("HomeFragment", "shouldOverrideUrlLoading: loaded");
                    // Ordinary https links defer to the base class result. onelink.me links fall
                    // through to the intent path even though they use https.
                    overrides = super.shouldOverrideUrlLoading(webView, webResourceRequest);
                } else {
                    if (webView != null) {
                        String url = webView.getUrl();
                        if (url != null && StringsKt.contains(url, "tiktok.com", false)
                                && StringsKt.contains(requestUrl, "gd_label=click_wap_slience_awaken", false)) {
                            // On a tiktok.com page, a request carrying this label returns true
                            // without starting any activity, so it is neither loaded nor opened.
                            return overrides;
                        }
                    }
                    // Other schemes, plain http and onelink.me links are offered to another app
                    // through a VIEW intent. true is still returned when no activity is attached
                    // or the start fails.
                    Uri parse = Uri.parse(requestUrl);
                    Intent intent = new Intent("android.intent.action.VIEW").setData(parse);
                    intent.addFlags(268435456);
                    try {
                        Context activity = ((HomeFragment) ownerObject).getActivity();
                        if (activity != null) {
                            activity.startActivity(intent);
                        }
                    } catch (Exception e) {
                        // Failures such as no app handling the URI are logged rather than thrown,
                        // so they do not escape this callback.
                        Log.e("HomeFragment", "shouldOverrideUrlLoading: ", e);
                    }
                }
                return overrides;
            }
            default: {
                return handled;
            }
        }
    }

    /**
     * This String overload only delegates to the base class; request handling is done in the
     * WebResourceRequest overload above.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        int currentKind = this.kind;
        Object ownerObject = this.owner;
        switch (currentKind) {
            default:
                return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    /**
     * Runs for every resource the page fetches. Once progress is at least 90, it picks work by
     * website ordinal: 0 or 1 post a delayed PageScriptRunnable, 2 injects a button script or
     * schedules a stories runnable, 3 injects an article-button script, 7 installs a swiper
     * observer once per URL, and 8 dumps the page HTML on a trending page. Because this repeats
     * for each resource, the button scripts check for an existing myDownloadButton before adding
     * one.
     */
    @Override
    public void onLoadResource(WebView view, String resourceUrl) {
        switch (this.kind) {
            case 0: {
                super.onLoadResource(view, resourceUrl);
                HomeFragment homeFragment = (HomeFragment) this.owner;
                // setDesktopViewport is reapplied on every resource load, not once per page.
                homeFragment.setDesktopViewport();
                Integer progress;
                if (view != null) {
                    progress = view.getProgress();
                } else {
                    progress = null;
                }
                // A null view leaves progress null, so this check throws before any script work.
                NullChecks.checkNotNull(progress);
                // Below 90 nothing is injected. For example, a resource loaded at progress 85 only
                // triggers setDesktopViewport.
                if (progress.intValue() >= 90) {
                    int ordinal = homeFragment.getHomeViewModel().website.ordinal();
                    if (ordinal != 0 && ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                if (ordinal != 7) {
                                    if (ordinal != 8) {
                                        NullChecks.checkNotNull(resourceUrl);
                                        StringsKt.contains(resourceUrl, "mp4", false);
                                    } else {
                                        String url = view.getUrl();
                                        // Only pages under the likee.video trending path are
                                        // dumped; other ordinal-8 pages do nothing here.
                                        if (url != null && (url).startsWith("https://likee.video/trending")) {
                                            Log.i("HomeFragment", "onLoadResource: likee");
                                            // Runs through a javascript: URL and passes the whole
                                            // document's HTML, wrapped in an html tag, to
                                            // WebListener.showHtml. The script expects WebListener
                                            // to be reachable on window in this WebView.
                                            view.loadUrl("javascript:window.WebListener.showHtml('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
                                        }
                                    }
                                } else if (NullChecks.areEqual(homeFragment.lastClickedUrl, "")) {
                                    // An empty lastClickedUrl means no observer has been injected
                                    // for the current URL. Storing the URL here blocks
                                    // re-injection on later resources until doUpdateVisitedHistory
                                    // clears it.
                                    String url = view.getUrl();
                                    homeFragment.lastClickedUrl = url == null ? "" : url;
                                    HomeViewModel homeViewModel = homeFragment.getHomeViewModel();
                                    Log.i("HomeViewModel", "getDownloadLinkFromTiktok: called ");
                                    ((AllVideoDownloader) homeViewModel.allVideoDownloader.getValue()).getClass();
                                    Log.i("AllVideoDownloader", "getTiktokUrl: " + view.getUrl());
                                    String pageUrl = view.getUrl();
                                    // profile pages keep their videos in the second swiper wrapper
                                    int swiperWrapperIndex = (pageUrl != null ? pageUrl : "").startsWith("https://www.tiktok.com/@") ? 1 : 0;
                                    Log.i("AllVideoDownloader", "getTiktokUrl:swiperWrapperIndex " + swiperWrapperIndex);
                                    view.evaluateJavascript(StringsKt.trimIndent("\n                function getVideoLink(target) {\n                    try{\n                        let parent = target.getElementsByClassName(\"swiper-slide swiper-slide-active\")[0];                   \n                        let baseClassName = \"\";\n                        if (parent.getElementsByClassName(\"css-ydoblv-DivComment e365p2r8\").length > 0) {\n                            baseClassName = \"css\";\n                        }\n                        else {\n                            baseClassName = \"tiktok\";\n                        }\n                        let userName = parent.getElementsByClassName(baseClassName + \"-22xkqc-StyledLink er1vbsz0\")[0].getAttribute(\"href\");\n                        // open modal using share click\n                        let shareButton = parent.getElementsByClassName(baseClassName + \"-ydoblv-DivComment e365p2r8\")[1];\n                        shareButton.click();\n                        let aTagLink = document.getElementsByClassName(baseClassName + \"-wvljmb-DivShareInnerContainer-StyledDivReportContainer ecs0bqp10\")[0].getElementsByTagName(\"a\")[0].getAttribute(\"href\");\n                        // getting videoId\n                        let objectId = 'objectId='\n                        let objectIdIndex = aTagLink.indexOf(objectId) + objectId.length;\n                        console.log('objectIdIndex: ' + objectIdIndex);\n                        let objectIdEndIndex = aTagLink.indexOf(\"&ownerId=\");\n                        let videoId = aTagLink.substring(objectIdIndex, objectIdEndIndex);\n                        // console.log('videoId: ', videoId);\n                        // console.log('userName: ', userName);\n                        let url = 'https://www.tiktok.com' + userName + '/video/' + videoId;\n    //                    console.log('url: ' + url);\n                         WebListener.getLinkFromUrl(url);\n                        // close modal\n                        let closeButton = document.getElementsByClassName(baseClassName + \"-y6j27-DivCloseWrapper e1dsngob4\")[0];\n                        closeButton.click();\n                    } catch(error){\n                        console.log(\"getVideoLink Error: \" + error);\n                    }\n                }\n                \n                // observer for scroll\n                (function () {\n                    try {\n                        // index 0 for home page foryou and following \n                        // index 1 for videos inside profile\n                        let target = document.getElementsByClassName('swiper-wrapper')['"
                                            + swiperWrapperIndex
                                            + "'];\n                        // get link of first video\n                        window.onload = getVideoLink(target);\n                        let timer = null\n                        var observer = new MutationObserver(function (mutations) {\n                            console.log(\"observer is observing:\");\n                            if (timer != null) {\n                                clearTimeout(timer)\n                            }\n                            timer = setTimeout(() => {\n                                getVideoLink(target);\n                            }, 300);\n                \n                        });\n                        observer.observe(target, {\n                            attributes: true,\n                            childList: true,\n                            characterData: true\n                        });\n                    } catch (error) {\n                        console.log(\"observer Error: \" + error);\n                        WebListener.observerError(error);\n                    }\n                })();\n        "),
                                            null);
                                }
                            } else {
                                // Ordinal 3 injects a script that adds download buttons inside
                                // each article element on the page.
                                HomeViewModel homeViewModel = homeFragment.getHomeViewModel();
                                ((TwitterDownloader) homeViewModel.twitterDownloader.getValue()).getClass();
                                Log.i("TwitterDownloader", "addDownloadButtons: ");
                                view.evaluateJavascript(StringsKt.trimIndent("\n            (function () {\n                let article = document.getElementsByTagName('article');\n                for (let i = 0; i < article.length; i++) {\n                    // checking if button already exists\n                    let buttons = article[i].getElementsByClassName('myDownloadButton');\n                    if (buttons.length != 0) {\n                        continue\n                    }\n                    let buttonDownload = document.createElement('div');\n                    buttonDownload.className = \"myDownloadButton\";\n                    buttonDownload.innerHTML = `        <svg xmlns=\"http://www.w3.org/2000/svg\" width=\"52\" height=\"52\" viewBox=\"0 0 52 52\" fill=\"none\">\n<path d=\"M26 0C40.3494 0 52 11.6506 52 26C52 40.3494 40.3494 52 26 52C11.6506 52 0 40.3494 0 26C0 11.6506 11.6506 0 26 0Z\" fill=\"#DD271C\"/>\n<path d=\"M17.1489 27.8232L25.3804 37.6026C25.4539 37.7254 25.5508 37.8255 25.663 37.8946C25.7753 37.9637 25.8996 37.9999 26.0259 38H26.0278C26.1544 37.9997 26.2792 37.9632 26.3918 37.8935C26.5043 37.8239 26.6013 37.7231 26.6748 37.5996L34.8532 27.8201C34.9377 27.6778 34.9879 27.5103 34.9981 27.3361C35.0083 27.1619 34.9781 26.9876 34.911 26.8326C34.8442 26.6773 34.743 26.5471 34.6183 26.4563C34.4937 26.3655 34.3505 26.3176 34.2046 26.318H30.3556L30.356 14.9509C30.356 14.826 30.3355 14.7023 30.2955 14.5869C30.2556 14.4714 30.197 14.3666 30.1232 14.2783C30.0494 14.19 29.9618 14.1199 29.8653 14.0722C29.7688 14.0244 29.6655 13.9999 29.5611 14L22.4398 14.0004C22.3353 14.0003 22.2319 14.0249 22.1355 14.0727C22.039 14.1205 21.9513 14.1906 21.8775 14.279C21.8037 14.3674 21.7451 14.4723 21.7052 14.5878C21.6653 14.7033 21.6448 14.8271 21.6449 14.952L21.6449 26.3176H17.7947C17.4977 26.3176 17.2251 26.518 17.088 26.8345C17.0211 26.99 16.9914 27.1646 17.0022 27.3391C17.0129 27.5135 17.0637 27.6811 17.1489 27.8232Z\" fill=\"white\"/>\n</svg>`;\n                    buttonDownload.style = \"position: absolute; z-index:10; right: 6%; top:50%; transform: translate(0, -50%); pointer-events: auto;\";\n                    try {\n                        let imagesVideosContainer = article[i].getElementsByClassName('css-1dbjc4n r-1kqtdi0 r-1867qdf r-1phboty r-rs99b7 r-1ny4l3l r-1udh08x r-o7ynqc r-6416eg');\n                        let imagesContainer = article[i].getElementsByClassName('css-1dbjc4n r-16y2uox r-1pi2tsx r-13qz1uu');\n                        let videosContainer = article[i].getElementsByClassName('css-1dbjc4n r-1ets6dv r-1867qdf r-1phboty r-rs99b7 r-1ny4l3l r-1udh08x r-o7ynqc r-6416eg');\n                        let innerPostMediaContainer = article[i].getElementsByClassName('css-1dbjc4n r-14gqq1x');\n                        // images \n                        if (imagesContainer.length > 0) {\n                            for (let index = 0; index < imagesContainer.length; index++) {\n                                let buttonDownload = document.createElement('div');\n                                buttonDownload.className = \"myDownloadButton\";\n                                buttonDownload.innerHTML = `        <svg xmlns=\"http://www.w3.org/2000/svg\" width=\"52\" height=\"52\" viewBox=\"0 0 52 52\" fill=\"none\">\n<path d=\"M26 0C40.3494 0 52 11.6506 52 26C52 40.3494 40.3494 52 26 52C11.6506 52 0 40.3494 0 26C0 11.6506 11.6506 0 26 0Z\" fill=\"#DD271C\"/>\n<path d=\"M17.1489 27.8232L25.3804 37.6026C25.4539 37.7254 25.5508 37.8255 25.663 37.8946C25.7753 37.9637 25.8996 37.9999 26.0259 38H26.0278C26.1544 37.9997 26.2792 37.9632 26.3918 37.8935C26.5043 37.8239 26.6013 37.7231 26.6748 37.5996L34.8532 27.8201C34.9377 27.6778 34.9879 27.5103 34.9981 27.3361C35.0083 27.1619 34.9781 26.9876 34.911 26.8326C34.8442 26.6773 34.743 26.5471 34.6183 26.4563C34.4937 26.3655 34.3505 26.3176 34.2046 26.318H30.3556L30.356 14.9509C30.356 14.826 30.3355 14.7023 30.2955 14.5869C30.2556 14.4714 30.197 14.3666 30.1232 14.2783C30.0494 14.19 29.9618 14.1199 29.8653 14.0722C29.7688 14.0244 29.6655 13.9999 29.5611 14L22.4398 14.0004C22.3353 14.0003 22.2319 14.0249 22.1355 14.0727C22.039 14.1205 21.9513 14.1906 21.8775 14.279C21.8037 14.3674 21.7451 14.4723 21.7052 14.5878C21.6653 14.7033 21.6448 14.8271 21.6449 14.952L21.6449 26.3176H17.7947C17.4977 26.3176 17.2251 26.518 17.088 26.8345C17.0211 26.99 16.9914 27.1646 17.0022 27.3391C17.0129 27.5135 17.0637 27.6811 17.1489 27.8232Z\" fill=\"white\"/>\n</svg>`;\n                                buttonDownload.style = \"position: absolute; z-index:10; right: 6%; top:50%; transform: translate(0, -50%); pointer-events: auto;\";\n                                const element = imagesContainer[index];\n                                console.log(element);\n                                (function (elm) {\n                                    buttonDownload.addEventListener('click', (e) => downloadClick(elm,element, e));\n                                })(article[i]);\n                                element.appendChild(buttonDownload);\n                            }\n                        }\n                        // videos\n                        else if(videosContainer.length > 0) {\n                            (function (element) {\n                                buttonDownload.addEventListener('click', (e) => downloadClick(element,videosContainer[0], e));\n                            })(article[i]);\n                            videosContainer[0].appendChild(buttonDownload); \n                        }\n                        // inner post images and videos that is tweet inside tweet\n                        else if (innerPostMediaContainer.length > 0) {\n                            let width = innerPostMediaContainer[0].offsetWidth;\n                            let height = innerPostMediaContainer[0].offsetHeight;\n                            if (width < 150 || height < 150) {\n                                continue\n                            }\n                            WebListener.printLog('TwitterDownloader: inner post'); \n                            (function (element) {\n                                buttonDownload.addEventListener('click', (e) => downloadClick(element,innerPostMediaContainer[0], e));\n                            })(article[i]);\n                            innerPostMediaContainer[0].appendChild(buttonDownload);\n                        }\n                    }\n                    catch (e) {\n                         WebListener.printErrorLog('TwitterDownloader: ' + e); \n                        console.log(e);\n                    }\n                }\n            })();\n        \n            function downloadClick(element,container) {\n                event.stopPropagation();\n                let videoElements = element.getElementsByClassName('css-18t94o4 css-1dbjc4n r-l5o3uw r-11mg6pl r-sdzlij r-1phboty r-14f9gny r-e6wyp1 r-1ny4l3l r-o7ynqc r-6416eg r-1p15a4t');\n                let isVideo = videoElements.length > 0;\n                if (!isVideo) {\n                    isVideo = element.getElementsByTagName('video').length > 0;\n                }\n                if (isVideo) {\n                    let linkElement = element.getElementsByTagName('time')[0].parentElement;\n                    let url = 'https://twitter.com' + linkElement.getAttribute('href');\n                     WebListener.getVideoInfo(url, 'twitter');\n                }\n                else { // images\n                    let imgElement = container.getElementsByTagName('img');\n                    let url = imgElement[0].getAttribute('src');\n                     WebListener.openDownloadDialog(url, 'twitter', url, 'image/jpg');\n                     WebListener.printLog('TwitterDownloader clicked ' + url);\n                }\n            }\n            "),
                                        null);
                            }
                        } else {
                            String url3 = view.getUrl();
                            // Ordinal 2 throws here if the view has no URL.
                            NullChecks.checkNotNull(url3);
                            // Stories pages get no inline buttons. Instead, PageScriptRunnable
                            // code 22 runs on the main thread 2.5 s later with the fragment and
                            // view, and a new one is posted for each qualifying resource.
                            if (StringsKt.contains(url3, "https://www.instagram.com/stories", false)) {
                                new Handler(Looper.getMainLooper()).postDelayed(new PageScriptRunnable(homeFragment, 22, view), 2500L);
                            } else {
                                ((InstagramDownloader) homeFragment.getHomeViewModel().instagramDownloader.getValue()).getClass();
                                String pageUrl = view.getUrl();
                                NullChecks.checkNotNull(pageUrl);
                                Log.i("InstagramDownloader", "addDownloadButton: ".concat(pageUrl));
                                String buttonStyle;
                                String videoContainerClass;
                                // Reels pages use their own video container class and a lower
                                // button position; every other page uses the class and position
                                // logged as home.
                                if (StringsKt.contains(pageUrl, "instagram.com/reels/", false)) {
                                    Log.i("InstagramDownloader", "addDownloadButton: reels");
                                    buttonStyle = "position: absolute; z-index:10; right: 15%; bottom:15%; transform: translate(0, -15%); pointer-events: auto;";
                                    videoContainerClass = "x9f619 xjbqb8w x78zum5 x168nmei x13lgxp2 x5pf9jr xo71vjh x12nagc x1uhb9sk x1plvlek xryxfnj x1c4vz4f x2lah0s xdt5ytf xqjyukv x6s0dn4 x1oa3qoh x1nhvcw1";
                                } else {
                                    Log.i("InstagramDownloader", "addDownloadButton: home");
                                    buttonStyle = "position: absolute; z-index:10; right: 6%; bottom:20%; transform: translate(0, -20%); pointer-events: auto;";
                                    videoContainerClass = "xh8yej3 x1uhb9sk x5yr21d";
                                }
                                // Pages with /comments/ in the URL look for images under a
                                // different container class.
                                String imageContainerClass = StringsKt.contains(pageUrl, "/comments/", false)
                                        ? "x9f619 xjbqb8w x78zum5 x168nmei x13lgxp2 x5pf9jr xo71vjh x1xmf6yo x1uhb9sk x1plvlek xryxfnj x1c4vz4f x2lah0s xdt5ytf xqjyukv x1qjc9v5 x1oa3qoh x1nhvcw1"
                                        : "x1qjc9v5 x972fbf xcfux6l x1qhh985 xm0m39n x9f619 x78zum5 xdt5ytf x2lah0s xk390pu xdj266r x11i5rnm xat24cr x1mh8g0r xexx8yu x4uap5 x18d9i69 xkhd6sd x1n2onr6 xggy1nq x11njtxf";
                                // Adds a button to each matching video and image container that
                                // lacks one; image buttons are attached only when the container is
                                // taller than 100 pixels. A video click reads the video src, first
                                // climbing three parents when the container has the reels class.
                                // An image click reads the first img src. Each result goes to
                                // WebListener.openDownloadDialog as video/mp4 or image/jpg. The
                                // spliced class names sit inside single quotes and buttonStyle
                                // inside double quotes, so those values must not contain that
                                // quote.
                                view.evaluateJavascript(StringsKt.trimIndent("\n                function downloadClick(element) {\n                    //WebListener.printLog('InstagramDownloader downloadClick '+i);\n                    try\n                    {\n                        event.stopPropagation();\n                        let url = ''\n                        if (element.className == 'x9f619 xjbqb8w x78zum5 x168nmei x13lgxp2 x5pf9jr xo71vjh x12nagc x1uhb9sk x1plvlek xryxfnj x1c4vz4f x2lah0s xdt5ytf xqjyukv x6s0dn4 x1oa3qoh x1nhvcw1'){\n                            console.log(\"reels videos\");\n                            let parent = element.parentElement.parentElement.parentElement\n                            url = parent.getElementsByTagName('video')[0].getAttribute('src');\n                        }else{\n                            console.log(\"other videos\", element.className);\n                            url = element.getElementsByTagName('video')[0].getAttribute('src');\n                        }\n                        WebListener.openDownloadDialog(url, 'instagram', url, 'video/mp4');\n                    }\n                    catch (e) { WebListener.printErrorLog('InstagramDownloader: downloadClick: '+e); }\n                }\n                function downloadClickImage(element) {\n                    try {\n                        event.stopPropagation();\n                        var url = element.getElementsByTagName('img')[0].getAttribute('src');\n                        WebListener.openDownloadDialog(url, 'instagram', url, 'image/jpg');\n                    }\n                    catch (e) { WebListener.printErrorLog(e); }\n                }\n                (function () {\n                    // videos\n                    try \n                    {\n                        let currentVideoContainers = document.getElementsByClassName('"
                                        + videoContainerClass
                                        + "');\n                        console.log('videos class');\n                        for (let i = 0; i < currentVideoContainers.length; i++) {\n                            let buttons = currentVideoContainers[i].getElementsByClassName('myDownloadButton');\n                            if (buttons.length == 0) \n                            {\n                                let buttonDownload = document.createElement('div');\n                                buttonDownload.style = \""
                                        + buttonStyle
                                        + "\";\n                                buttonDownload.className = \"myDownloadButton\";\n                                buttonDownload.innerHTML = `        <svg xmlns=\"http://www.w3.org/2000/svg\" width=\"52\" height=\"52\" viewBox=\"0 0 52 52\" fill=\"none\">\n<path d=\"M26 0C40.3494 0 52 11.6506 52 26C52 40.3494 40.3494 52 26 52C11.6506 52 0 40.3494 0 26C0 11.6506 11.6506 0 26 0Z\" fill=\"#DD271C\"/>\n<path d=\"M17.1489 27.8232L25.3804 37.6026C25.4539 37.7254 25.5508 37.8255 25.663 37.8946C25.7753 37.9637 25.8996 37.9999 26.0259 38H26.0278C26.1544 37.9997 26.2792 37.9632 26.3918 37.8935C26.5043 37.8239 26.6013 37.7231 26.6748 37.5996L34.8532 27.8201C34.9377 27.6778 34.9879 27.5103 34.9981 27.3361C35.0083 27.1619 34.9781 26.9876 34.911 26.8326C34.8442 26.6773 34.743 26.5471 34.6183 26.4563C34.4937 26.3655 34.3505 26.3176 34.2046 26.318H30.3556L30.356 14.9509C30.356 14.826 30.3355 14.7023 30.2955 14.5869C30.2556 14.4714 30.197 14.3666 30.1232 14.2783C30.0494 14.19 29.9618 14.1199 29.8653 14.0722C29.7688 14.0244 29.6655 13.9999 29.5611 14L22.4398 14.0004C22.3353 14.0003 22.2319 14.0249 22.1355 14.0727C22.039 14.1205 21.9513 14.1906 21.8775 14.279C21.8037 14.3674 21.7451 14.4723 21.7052 14.5878C21.6653 14.7033 21.6448 14.8271 21.6449 14.952L21.6449 26.3176H17.7947C17.4977 26.3176 17.2251 26.518 17.088 26.8345C17.0211 26.99 16.9914 27.1646 17.0022 27.3391C17.0129 27.5135 17.0637 27.6811 17.1489 27.8232Z\" fill=\"white\"/>\n</svg>`;\n                                    (function (element) {\n                                        buttonDownload.addEventListener('click', (e) => downloadClick(element));\n                                    })(currentVideoContainers[i]);\n                                currentVideoContainers[i].appendChild(buttonDownload);\n                            }\n                        }\n                    } catch (e) { WebListener.printErrorLog('InstagramDownloader: Videos '+e); }\n                    // images\n                    try \n                    {\n                        let imageContainers = document.getElementsByClassName('"
                                        + imageContainerClass
                                        + "');\n                        console.log('images class');\n                        for (let i = 0; i < imageContainers.length; i++) {\n                            let buttons = imageContainers[i].getElementsByClassName('myDownloadButton');\n                            if (buttons.length == 0) {\n                                let buttonDownload = document.createElement('div');\n                                buttonDownload.style = \"position: absolute; z-index:10; right: 6%; bottom:10%; transform: translate(0, -10%); pointer-events: auto;\";\n                                buttonDownload.className = \"myDownloadButton\";\n                                buttonDownload.innerHTML = `        <svg xmlns=\"http://www.w3.org/2000/svg\" width=\"52\" height=\"52\" viewBox=\"0 0 52 52\" fill=\"none\">\n<path d=\"M26 0C40.3494 0 52 11.6506 52 26C52 40.3494 40.3494 52 26 52C11.6506 52 0 40.3494 0 26C0 11.6506 11.6506 0 26 0Z\" fill=\"#DD271C\"/>\n<path d=\"M17.1489 27.8232L25.3804 37.6026C25.4539 37.7254 25.5508 37.8255 25.663 37.8946C25.7753 37.9637 25.8996 37.9999 26.0259 38H26.0278C26.1544 37.9997 26.2792 37.9632 26.3918 37.8935C26.5043 37.8239 26.6013 37.7231 26.6748 37.5996L34.8532 27.8201C34.9377 27.6778 34.9879 27.5103 34.9981 27.3361C35.0083 27.1619 34.9781 26.9876 34.911 26.8326C34.8442 26.6773 34.743 26.5471 34.6183 26.4563C34.4937 26.3655 34.3505 26.3176 34.2046 26.318H30.3556L30.356 14.9509C30.356 14.826 30.3355 14.7023 30.2955 14.5869C30.2556 14.4714 30.197 14.3666 30.1232 14.2783C30.0494 14.19 29.9618 14.1199 29.8653 14.0722C29.7688 14.0244 29.6655 13.9999 29.5611 14L22.4398 14.0004C22.3353 14.0003 22.2319 14.0249 22.1355 14.0727C22.039 14.1205 21.9513 14.1906 21.8775 14.279C21.8037 14.3674 21.7451 14.4723 21.7052 14.5878C21.6653 14.7033 21.6448 14.8271 21.6449 14.952L21.6449 26.3176H17.7947C17.4977 26.3176 17.2251 26.518 17.088 26.8345C17.0211 26.99 16.9914 27.1646 17.0022 27.3391C17.0129 27.5135 17.0637 27.6811 17.1489 27.8232Z\" fill=\"white\"/>\n</svg>`;\n                                if(imageContainers[i].offsetHeight > 100){\n                                    (function (element) {\n                                        buttonDownload.addEventListener('click', (e) => downloadClickImage(element,e));\n                                    })(imageContainers[i]);\n                                    imageContainers[i].appendChild(buttonDownload);\n                                }\n                            }\n                        }\n                    } catch (e) { WebListener.printErrorLog('InstagramDownloader: Images '+e); }\n                })();\n            "),
                                        null);
                            }
                        }
                    } else {
                        HomeViewModel homeViewModel = homeFragment.getHomeViewModel();
                        // Ordinals 0 and 1 post PageScriptRunnable code 23 with the view model and
                        // view, 500 ms later on the main thread. A new post is made for every
                        // resource loaded at or above 90 percent.
                        new Handler(Looper.getMainLooper()).postDelayed(new PageScriptRunnable(homeViewModel, 23, view), 500L);
                    }
                }
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * Keeps the fragment's record of the current page in step with navigation: bookmark fields,
     * tab, history row, address text and the per-URL download state.
     */
    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean reload) {
        switch (this.kind) {
            case 0: {
                super.doUpdateVisitedHistory(webView, url, reload);
                Log.i("WEB_TAG", "doUpdateVisitedHistory: " + url);
                String title;
                if (webView != null) {
                    title = webView.getTitle();
                } else {
                    title = null;
                }
                // Throws when the view or its title is null, before any fragment state is changed.
                NullChecks.checkNotNull(title);
                // A null URL is treated as empty from here on, except in the getCurrentUrl
                // comparison below, which uses the raw value.
                String pageUrl = url != null ? url : "";
                HomeFragment homeFragment = (HomeFragment) this.owner;
                if (homeFragment.isYoutubeUrl(pageUrl)) {
                    Log.d("Test", "doUpdateVisitedHistory: ");
                    // The dialog opens only for URLs that isYoutubeUrl accepts, while an activity
                    // is attached and isSingleClickDialog is set.
                    if (homeFragment.getActivity() != null && Utils.INSTANCE.isSingleClickDialog()) {
                        homeFragment.openYoutubeDialog();
                    }
                }
                // The shared bookmark object is overwritten on every call, even when the URL
                // repeats.
                homeFragment.getBookmark().setUrl(pageUrl);
                homeFragment.getBookmark().setTitle(title);
                // A new Tab carrying only the URL is passed to updateTab on every call.
                Tab tab = new Tab(null, pageUrl, "", false, "", false);
                HomeFragmentUpdateTabKt.updateTab(homeFragment, tab);
                // A history entry is made only when the URL differs from the last recorded link
                // and is not about:blank. Repeat callbacks for the same URL therefore add no row.
                if (!NullChecks.areEqual(homeFragment.getHistory().getLink(), pageUrl) && !StringsKt.contains(pageUrl, "about:blank", false)) {
                    homeFragment.setHistory(new History(null, title, pageUrl, ""));
                    Tab currentTab = homeFragment.getCurrentTab();
                    // When the current tab is incognito or missing, the database insert is
                    // skipped. The in-memory history and the bookmark update below still happen.
                    if (currentTab != null && !currentTab.isIncognito()) {
                        HomeViewModel homeViewModel = homeFragment.getHomeViewModel();
                        History history = homeFragment.getHistory();
                        homeViewModel.insertHistory(history);
                    }
                    Bookmark bookmark = homeFragment.getBookmark();
                    // updateBookmark runs on the IO dispatcher in the fragment's lifecycle scope,
                    // with the bookmark captured before launch, so it ends when that scope is
                    // cancelled.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(homeFragment), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> HomeFragmentUpdateBookmarkKt.updateBookmark(homeFragment, bookmark, continuation));
                }
                FragmentHomeBinding homeBinding = homeFragment.getBinding();
                NullChecks.checkNotNull(homeBinding);
                // about:blank shows as an empty search field; any other URL is shown as is.
                String shownUrl = NullChecks.areEqual(pageUrl, "about:blank") ? "" : pageUrl;
                homeBinding.editTextSearchWeb.setText(shownUrl);
                homeFragment.clearSuggestions();
                // Compares the raw url with getCurrentUrl. When they differ, the new URL is stored
                // and lastClickedUrl is reset unless it already matches. The reset lets
                // onLoadResource install the ordinal-7 observer again for the new page.
                if (!NullChecks.areEqual(url, homeFragment.getCurrentUrl())) {
                    homeFragment.setCurrentUrl(pageUrl);
                    if (!NullChecks.areEqual(homeFragment.lastClickedUrl, pageUrl)) {
                        homeFragment.lastClickedUrl = "";
                    }
                    // the first four sites are handled in onLoadResource
                    int ordinal = homeFragment.getHomeViewModel().website.ordinal();
                    // Uses the same filter as onPageFinished, so for ordinals 4 and up a URL
                    // change also calls requestDownloadLink with this view.
                    if (ordinal != 0 && ordinal != 1 && ordinal != 2 && ordinal != 3) {
                        homeFragment.requestDownloadLink(webView);
                    }
                }
                return;
            }
            default:
                super.doUpdateVisitedHistory(webView, url, reload);
                return;
        }
    }
}
