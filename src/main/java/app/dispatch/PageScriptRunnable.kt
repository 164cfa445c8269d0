/*
 * Runnables that inject a JavaScript snippet into the page loaded in a WebView. tag selects the
 * snippet; target is the screen object and payload the WebView, and both are cast according to the
 * tag. Clicks on the injected buttons go to the WebListener JavaScript interface, or for tag 22 to
 * downloadClickImage, which the script itself does not define. Every injected button carries the
 * class myDownloadButton.
 */
package app.dispatch

import android.util.Log
import android.webkit.WebView
import com.example.downloader.ui.home.HomeFragment
import com.example.downloader.ui.home.HomeViewModel

/**
 * The browser's delayed page scripts (kinds 22 and 23 of the merged DispatchRunnable, whose other
 * kinds are library code): 22 adds a download button to an Instagram story, 23 adds download
 * buttons to a Facebook page's videos and images.
 */
class PageScriptRunnable(
  @JvmField val target: Any?, @JvmField val tag: Int, @JvmField val payload: Any?) : Runnable {

  /**
   * evaluateJavascript must be called on the thread that created the WebView, so this runnable has
   * to be posted to that thread, for example with WebView.post or a main-thread Handler.
   */
  override fun run() {
    // A tag other than 22 or 23 does nothing.
    when (tag) {
      22 -> {
        // The casts throw ClassCastException if a runnable's tag does not match the types of its
        // target and payload.
        val fragment = target as HomeFragment
        val webView = payload as WebView

        // resolves the lazily created downloader before injecting the script
        fragment.homeViewModel.instagramDownloader.value
        // Logged on every run, so repeated posts show up as repeated lines.
        Log.i("InstagramDownloader", "addDownloadButtonToStories: ")
        // The script is one immediately invoked function, so its variables stay out of the page's
        // global scope. It takes the first element with the story container class, creates an
        // absolutely positioned div near its bottom right that holds an inline SVG icon, and makes
        // a click on it call downloadClickImage with that container and the event. The SVG lines
        // begin at column zero, so trimIndent strips no indentation and only drops the blank first
        // and last lines.
        val script = """
                (function () {
                    let imageContainerStories = document.getElementsByClassName('_aafd')[0];
                    // WebListener.printLog('isStories: '+imageContainerStories);
                    let buttonDownload = document.createElement('div');
                    buttonDownload.style = "position: absolute; z-index:10; right: 6%; bottom:10%; transform: translate(0, -10%); pointer-events: auto;";
                    buttonDownload.className = "myDownloadButton";
                    buttonDownload.innerHTML = `        <svg xmlns="http://www.w3.org/2000/svg" width="52" height="52" viewBox="0 0 52 52" fill="none">
<path d="M26 0C40.3494 0 52 11.6506 52 26C52 40.3494 40.3494 52 26 52C11.6506 52 0 40.3494 0 26C0 11.6506 11.6506 0 26 0Z" fill="#DD271C"/>
<path d="M17.1489 27.8232L25.3804 37.6026C25.4539 37.7254 25.5508 37.8255 25.663 37.8946C25.7753 37.9637 25.8996 37.9999 26.0259 38H26.0278C26.1544 37.9997 26.2792 37.9632 26.3918 37.8935C26.5043 37.8239 26.6013 37.7231 26.6748 37.5996L34.8532 27.8201C34.9377 27.6778 34.9879 27.5103 34.9981 27.3361C35.0083 27.1619 34.9781 26.9876 34.911 26.8326C34.8442 26.6773 34.743 26.5471 34.6183 26.4563C34.4937 26.3655 34.3505 26.3176 34.2046 26.318H30.3556L30.356 14.9509C30.356 14.826 30.3355 14.7023 30.2955 14.5869C30.2556 14.4714 30.197 14.3666 30.1232 14.2783C30.0494 14.19 29.9618 14.1199 29.8653 14.0722C29.7688 14.0244 29.6655 13.9999 29.5611 14L22.4398 14.0004C22.3353 14.0003 22.2319 14.0249 22.1355 14.0727C22.039 14.1205 21.9513 14.1906 21.8775 14.279C21.8037 14.3674 21.7451 14.4723 21.7052 14.5878C21.6653 14.7033 21.6448 14.8271 21.6449 14.952L21.6449 26.3176H17.7947C17.4977 26.3176 17.2251 26.518 17.088 26.8345C17.0211 26.99 16.9914 27.1646 17.0022 27.3391C17.0129 27.5135 17.0637 27.6811 17.1489 27.8232Z" fill="white"/>
</svg>`;
                    (function (element) {
                        buttonDownload.addEventListener('click', (e) => downloadClickImage(element,e));
                    })(imageContainerStories);
                    imageContainerStories.appendChild(buttonDownload);
                })();
            """.trimIndent()
        // Appends a download button to the first element with the story container class; nothing
        // there checks whether that element exists.
        webView.evaluateJavascript(script, null)
      }

      // Runs against the view model rather than the fragment. It can be posted repeatedly as the
      // feed grows, because each pass adds buttons only to containers that do not already have
      // one.
      23 -> {
        val viewModel = target as HomeViewModel
        // The WebView supplies both the URL used to choose the reel layout and the page that
        // receives the script.
        val webView = payload as WebView

        // resolves the lazily created downloader before injecting the script
        viewModel.facebookDownloader.value
        Log.i(
          "FacebookDownloader", "addDownloadButtonToPage: ")
        // Reel pages place the button at the left middle and send clicks to the reel dialog; other
        // pages place it at the top right.
        val isReel = webView.url?.contains("facebook.com/reel/") ?: false
        // isReel is false when the WebView has no URL yet. This style applies only to the video
        // buttons; the image buttons always use the top-right style written into the script. The
        // chosen text is placed inside a JavaScript double-quoted string, so it must contain no
        // double quotes.
        val style = if (isReel) {
          "position: absolute; z-index: 10; top: 40%; left: 7%; " +
            "transform: translate(0, -40%); pointer-events: auto;"
        } else {
          "position: absolute; z-index:10; right: 6%; top:10%; " +
            "transform: translate(0, -10%); pointer-events: auto;"
        }
        // Kotlin substitutes true or false for ${isReel} and the chosen CSS for $style before the
        // page sees the text, so the JavaScript branch is fixed for each injection. downloadVideo
        // builds a watch URL from data-video-id, reads data-video-url and the first img src (left
        // empty if there is none), and calls openDownloadDialogFbReels on reels or getVideoInfoFb
        // elsewhere. downloadImage sends the first img src to openDownloadDialog as a facebook
        // image/jpg. Both functions call stopPropagation on the global event, so the tap does not
        // bubble to the page's own handlers.
        val script = """
                function downloadVideo(element){
                    event.stopPropagation();
                    let url = 'https://www.facebook.com/watch/?v=' + element.getAttribute('data-video-id');
                    let videoUrl = element.getAttribute('data-video-url');
                    let thumbnailUrl = "";
                    try{
                        thumbnailUrl = element.getElementsByTagName('img')[0].getAttribute('src');
                    }
                    catch (e) { WebListener.printErrorLog('FacebookDownloader: downloadImage: ' + e); }
                    // Reels 
                    if(${isReel}){
                        WebListener.openDownloadDialogFbReels(videoUrl, thumbnailUrl, url);
                    }
                    else{
                        // other videos
                        WebListener.getVideoInfoFb(thumbnailUrl, url);
                    }
                }
                function downloadImage(element){
                    event.stopPropagation();
                    let thumbnailUrl = "";
                    try{
                        thumbnailUrl = element.getElementsByTagName('img')[0].getAttribute('src');
                    }
                    catch (e) { WebListener.printErrorLog('FacebookDownloader: downloadImage: ' + e); }
                    WebListener.openDownloadDialog(thumbnailUrl, 'facebook', thumbnailUrl, 'image/jpg');
                    console.log("thumbnailUrl: ",thumbnailUrl);
                }
                (function () {
                    // Videos //
                    try {
                        let videosContainer = document.querySelectorAll('[data-mcomponent*="MVideo"]');
                        for (let i = 0; i < videosContainer.length; i++) {
                            let buttons = videosContainer[i].getElementsByClassName('myDownloadButton');
                            if (buttons.length == 0) {
                                let buttonDownload = document.createElement('div');
                                buttonDownload.style = "$style";
                                buttonDownload.className = "myDownloadButton";
                                buttonDownload.innerHTML = `        <svg xmlns="http://www.w3.org/2000/svg" width="52" height="52" viewBox="0 0 52 52" fill="none">
<path d="M26 0C40.3494 0 52 11.6506 52 26C52 40.3494 40.3494 52 26 52C11.6506 52 0 40.3494 0 26C0 11.6506 11.6506 0 26 0Z" fill="#DD271C"/>
<path d="M17.1489 27.8232L25.3804 37.6026C25.4539 37.7254 25.5508 37.8255 25.663 37.8946C25.7753 37.9637 25.8996 37.9999 26.0259 38H26.0278C26.1544 37.9997 26.2792 37.9632 26.3918 37.8935C26.5043 37.8239 26.6013 37.7231 26.6748 37.5996L34.8532 27.8201C34.9377 27.6778 34.9879 27.5103 34.9981 27.3361C35.0083 27.1619 34.9781 26.9876 34.911 26.8326C34.8442 26.6773 34.743 26.5471 34.6183 26.4563C34.4937 26.3655 34.3505 26.3176 34.2046 26.318H30.3556L30.356 14.9509C30.356 14.826 30.3355 14.7023 30.2955 14.5869C30.2556 14.4714 30.197 14.3666 30.1232 14.2783C30.0494 14.19 29.9618 14.1199 29.8653 14.0722C29.7688 14.0244 29.6655 13.9999 29.5611 14L22.4398 14.0004C22.3353 14.0003 22.2319 14.0249 22.1355 14.0727C22.039 14.1205 21.9513 14.1906 21.8775 14.279C21.8037 14.3674 21.7451 14.4723 21.7052 14.5878C21.6653 14.7033 21.6448 14.8271 21.6449 14.952L21.6449 26.3176H17.7947C17.4977 26.3176 17.2251 26.518 17.088 26.8345C17.0211 26.99 16.9914 27.1646 17.0022 27.3391C17.0129 27.5135 17.0637 27.6811 17.1489 27.8232Z" fill="white"/>
</svg>`;
                                (function (element) {
                                    buttonDownload.addEventListener('click', (e) => downloadVideo(element,e));
                                })(videosContainer[i]);
                                videosContainer[i].appendChild(buttonDownload);
                            }
                        }
                    }
                    catch (e) { WebListener.printErrorLog('FacebookDownloader page videos: ' + e); }
                    // images //
                    try {
                        let container = document.querySelectorAll('[data-mcomponent*="ImageArea"]');
                        for (let i = 0; i < container.length; i++) {
                            if (container[i].offsetHeight > 90) {
                                let buttons = container[i].getElementsByClassName("myDownloadButton");
                                if (buttons.length == 0) {
                                    let buttonDownload = document.createElement('div');
                                    buttonDownload.style = "position: absolute; z-index:10; right: 6%; top:10%; transform: translate(0, -10%); pointer-events: auto;";
                                    buttonDownload.className = "myDownloadButton";
                                    buttonDownload.innerHTML = `        <svg xmlns="http://www.w3.org/2000/svg" width="52" height="52" viewBox="0 0 52 52" fill="none">
<path d="M26 0C40.3494 0 52 11.6506 52 26C52 40.3494 40.3494 52 26 52C11.6506 52 0 40.3494 0 26C0 11.6506 11.6506 0 26 0Z" fill="#DD271C"/>
<path d="M17.1489 27.8232L25.3804 37.6026C25.4539 37.7254 25.5508 37.8255 25.663 37.8946C25.7753 37.9637 25.8996 37.9999 26.0259 38H26.0278C26.1544 37.9997 26.2792 37.9632 26.3918 37.8935C26.5043 37.8239 26.6013 37.7231 26.6748 37.5996L34.8532 27.8201C34.9377 27.6778 34.9879 27.5103 34.9981 27.3361C35.0083 27.1619 34.9781 26.9876 34.911 26.8326C34.8442 26.6773 34.743 26.5471 34.6183 26.4563C34.4937 26.3655 34.3505 26.3176 34.2046 26.318H30.3556L30.356 14.9509C30.356 14.826 30.3355 14.7023 30.2955 14.5869C30.2556 14.4714 30.197 14.3666 30.1232 14.2783C30.0494 14.19 29.9618 14.1199 29.8653 14.0722C29.7688 14.0244 29.6655 13.9999 29.5611 14L22.4398 14.0004C22.3353 14.0003 22.2319 14.0249 22.1355 14.0727C22.039 14.1205 21.9513 14.1906 21.8775 14.279C21.8037 14.3674 21.7451 14.4723 21.7052 14.5878C21.6653 14.7033 21.6448 14.8271 21.6449 14.952L21.6449 26.3176H17.7947C17.4977 26.3176 17.2251 26.518 17.088 26.8345C17.0211 26.99 16.9914 27.1646 17.0022 27.3391C17.0129 27.5135 17.0637 27.6811 17.1489 27.8232Z" fill="white"/>
</svg>`;
                                    (function (element) {
                                        buttonDownload.addEventListener('click', (e) => downloadImage(element,e));
                                    })(container[i]);
                                    container[i].appendChild(buttonDownload);
                                }
                            }
                        }
                    }
                    catch (e) { console.log('FacebookDownloader images: ' + e); }
                })();
            """.trimIndent()
        // The script scans elements whose data-mcomponent contains MVideo and then ImageArea,
        // skipping any container that already holds a myDownloadButton. An image gets a button
        // only if its offsetHeight exceeds 90: a 90-pixel-high image is skipped and a 300-pixel
        // one is not. Each section has its own try/catch, so a failure among the videos still lets
        // the images run. Video errors go to printErrorLog and image errors only to the console.
        // downloadVideo and downloadImage are global declarations, so each injection redefines
        // them, and earlier buttons, which look them up by name when clicked, use the latest
        // definition.
        webView.evaluateJavascript(script, null)
      }

    }
  }
}
