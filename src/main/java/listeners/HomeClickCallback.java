/*
 * Handles taps on three home-screen buttons, with the branch fixed by the type given at
 * construction. The search button reads its current mode from the mic icon's tag, acts on it, and
 * moves the button to its next mode through HomeFragment.updateSearchButton. The URL button checks
 * the typed link, then opens it in the web view, goes to the download step for a URL already
 * looked up, or starts a new lookup through the home view model. The download icon is guarded by
 * the shared StatusPaths.screenOpened flag, which RateDismissListener also writes.
 */
package listeners;

import android.util.Log;
import android.view.View;
import android.widget.EditText;


import app.extensions.AppExtensions;
import app.extensions.StatusPaths;
import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentHomeBinding;

import checks.NullChecks;

import com.example.downloader.dialogs.NoVideoResourceDialog;
import com.example.downloader.enums.SearchButton;
import com.example.downloader.enums.Website;
import com.example.downloader.ui.home.HomeFragment;
import com.example.downloader.utils.Utils;
import com.evdevio.location.mobile.call.locator.callerid.R;

/**
 * Type 0 is the search button, 1 the URL download button (also set by the two-argument
 * constructor), and any other value the download icon.
 */
public final class HomeClickCallback implements View.OnClickListener {
    /**
     * Chooses the branch in onClick and never changes, so one instance serves exactly one button.
     */
    public final int type;
    /**
     * onClick reads and writes this fragment's fields directly (pendingTitle, lastClickedUrl,
     * isSpeedDialLoaded) and calls its methods.
     */
    public final HomeFragment fragment;
    /**
     * The binding captured at construction; the mic and download-icon branches also read
     * fragment.binding, which must be non-null when the tap arrives.
     */
    public final FragmentHomeBinding binding;

    /**
     * Form used for the URL download button; its parameters come in a different order from the
     * three-argument constructor.
     */
    public HomeClickCallback(HomeFragment fragment, FragmentHomeBinding binding) {
        this.type = 1;
        this.fragment = fragment;
        this.binding = binding;
    }

    /**
     * General form; 0 gives the search button, and any value other than 0 or 1 gives the
     * download-icon branch.
     */
    public HomeClickCallback(FragmentHomeBinding binding, HomeFragment fragment, int type) {
        this.type = type;
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                HomeFragment fragment = this.fragment;
                FragmentHomeBinding binding = this.binding;
                NullChecks.checkNotNullParameter("$this_with", binding);
                NullChecks.checkNotNullParameter("this$0", fragment);
                Object tag = binding.imageViewMic.getTag();
                // The button's tag holds its current mode, and each mode acts differently; an
                // unmatched tag does nothing.
                if (tag == SearchButton.MIC) {
                    Utils utils = Utils.INSTANCE;
                    // The mic action runs only when the throttle reports enough time has passed;
                    // otherwise the tap reaches the final return and does nothing.
                    if (Utils.isThrottleElapsed()) {
                        // Focus, keyboard and suggestions are cleared first, so they do not stay
                        // over the speech input screen.
                        FragmentHomeBinding binding2 = fragment.binding;
                        NullChecks.checkNotNull(binding2);
                        binding2.editTextSearchWeb.clearFocus();
                        AppExtensions.hideKeyboard(binding2.editTextSearchWeb);
                        fragment.clearSuggestions();
                        // A failed speech launch is only logged.
                        try {
                            // Asks the platform speech recognizer for free-form input; the
                            // recognized text comes back through the fragment's speechLauncher
                            // callback, not to this method.
                            android.content.Intent intent = new android.content.Intent("android.speech.action.RECOGNIZE_SPEECH");
                            intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                            fragment.speechLauncher.launch(intent);
                            return;
                        } catch (Exception exc) {
                            Log.e("HomeFragment", "openSpeechInput: ", exc);
                            return;
                        }
                    }
                } else if (tag == SearchButton.RELOAD) {
                    fragment.getHomeViewModel().resetState();
                    // Resets the last clicked URL along with the results before reloading.
                    fragment.lastClickedUrl = "";
                    binding.webView.reload();
                    return;
                } else if (tag == SearchButton.STOP) {
                    binding.webView.stopLoading();
                    // Once loading stops, the button switches to reload.
                    fragment.updateSearchButton(SearchButton.RELOAD);
                    return;
                } else if (tag == SearchButton.DELETE) {
                    binding.editTextSearchWeb.setText("");
                    binding.editTextSearchWeb.requestFocus();
                    // With the text cleared, the button goes back to the mic.
                    fragment.updateSearchButton(SearchButton.MIC);
                    return;
                }
                // Reached when the tag matches no mode, or when the mic throttle has not yet
                // elapsed.
                return;
            case 1:
                HomeFragment fragment2 = this.fragment;
                FragmentHomeBinding binding4 = this.binding;
                NullChecks.checkNotNullParameter("this$0", fragment2);
                NullChecks.checkNotNullParameter("$this_with", binding4);
                // Called before any validation, so openApp is notified of every press, even when
                // the link is rejected.
                fragment2.openApp("DownloadBtn");
                String urlString = binding4.editTextLink.getText().toString();
                boolean isValidUrl = false;
                if (urlString.length() == 0) {
                    String title = fragment2.getString(R.string.url_cannot_be_empty);
                    NullChecks.checkNotNullExpressionValue("getString(...)", title);
                    fragment2.pendingTitle = title;
                } else {
                    String title = fragment2.getString(R.string.enter_valid_url);
                    NullChecks.checkNotNullExpressionValue("getString(...)", title);
                    fragment2.pendingTitle = title;
                    isValidUrl = urlString.startsWith("https://");
                }
                // A rejected link shows the stored message on the link field and stops, leaving
                // the view model untouched.
                if (!isValidUrl) {
                    EditText urlInput = binding4.editTextLink;
                    String title = fragment2.pendingTitle;
                    AppExtensions.showInputError(urlInput, title);
                    return;
                }
                Website website = Website.FACEBOOK;
                // When any of these checks passes, the link opens in the page view and pending
                // state is cleared.
                if (urlString.contains("instagram.com") || urlString.contains("facebook.com")
                        || urlString.contains("likee.video") || urlString.contains("pinterest.com")
                        || urlString.contains("https://pin.it") || urlString.contains("https://fb.watch/")
                        || urlString.contains("twitter.com") || urlString.contains("youtube.com")
                        || urlString.contains("youtu.be") || urlString.contains("tiktok.com")) {
                    // This test comes before the lastUrl comparison, so a link from one of these
                    // sites is always loaded and never matched against lastUrl; a youtu.be link
                    // pasted twice is loaded twice.
                    fragment2.getHomeViewModel().lastUrl = "";
                    fragment2.getHomeViewModel().resetState();
                    fragment2.loadUrl(urlString);
                    return;
                } else if (NullChecks.areEqual(fragment2.getHomeViewModel().lastUrl, urlString)) {
                    fragment2.onDownloadClicked();
                    return;
                } else {
                    // A different URL resets pending state and then fetches its resources.
                    fragment2.getHomeViewModel().lastUrl = "";
                    fragment2.getHomeViewModel().resetState();
                    // Marks the lookup as one the user asked for, so HomeFlowCollector calls
                    // onDownloadClicked as soon as it sees the lookup succeed.
                    fragment2.isSpeedDialLoaded = true;
                    fragment2.getHomeViewModel().getVideoInfo(urlString, true);
                    return;
                }
            default:
                HomeFragment fragment3 = this.fragment;
                FragmentHomeBinding binding5 = this.binding;
                NullChecks.checkNotNullParameter("$this_with", binding5);
                NullChecks.checkNotNullParameter("this$0", fragment3);
                Log.i("HomeFragment", "setClickListeners: download button press: " + StatusPaths.screenOpened);
                // screenOpened blocks repeat presses; DismissListener types 2 and up clear it.
                if (!StatusPaths.screenOpened) {
                    // Set before either dialog is opened, so a second press that arrives while the
                    // first is still being handled is ignored.
                    StatusPaths.screenOpened = true;
                    // With the no-video icon shown, YouTube pages get their own dialog and others
                    // the no-resource dialog.
                    if (binding5.buttonNoVideo.getVisibility() == View.VISIBLE) {
                        FragmentHomeBinding binding6 = fragment3.binding;
                        NullChecks.checkNotNull(binding6);
                        // Uses the address of the page currently shown in the web view, not the
                        // text typed in the link field.
                        String currentUrl = binding6.webView.getUrl();
                        // Requires the page to have a URL; a null URL fails here.
                        NullChecks.checkNotNull(currentUrl);
                        if (fragment3.isYoutubeUrl(currentUrl)) {
                            Log.d("Test", "openNoResourceDialog: ");
                            fragment3.openYoutubeDialog();
                            return;
                        }
                        NoVideoResourceDialog dialog = new NoVideoResourceDialog();
                        if (!dialog.isAdded()) {
                            dialog.show(fragment3.getParentFragmentManager().beginTransaction(), "NoResourceDialog");
                            return;
                        }
                        return;
                    } else if (binding5.buttonDownload.getVisibility() == View.VISIBLE) {
                        // When the download button is visible, the download step runs directly and
                        // no dialog is shown.
                        fragment3.onDownloadClicked();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
