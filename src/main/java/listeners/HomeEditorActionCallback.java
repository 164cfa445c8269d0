/*
 * Runs a web search, or opens an address, when the keyboard action key is pressed in the home
 * search field. The typed text becomes a URL through HomeFragment.toSearchUrl and is stored in
 * urlSearch. Suggestions and the keyboard are then cleared, and the URL is loaded in the
 * fragment's web view.
 */
package listeners;

import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import app.extensions.AppExtensions;
import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentHomeBinding;

import checks.NullChecks;

import com.example.downloader.ui.home.HomeFragment;

public final class HomeEditorActionCallback implements TextView.OnEditorActionListener {

    public final HomeFragment fragment;

    public HomeEditorActionCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        HomeFragment homeFragment = this.fragment;
        NullChecks.checkNotNullParameter("this$0", homeFragment);
        // Only action id 2 (EditorInfo.IME_ACTION_GO) is handled; returning false for any other
        // action leaves it to the platform's default handling.
        if (actionId != 2) {
            return false;
        } else {
            FragmentHomeBinding binding = homeFragment.binding;
            NullChecks.checkNotNull(binding);
            homeFragment.urlSearch = homeFragment.toSearchUrl(binding.editTextSearchWeb.getText().toString());
            Log.i("HomeFragment", "setListeners:urlSearch " + homeFragment.urlSearch);
            homeFragment.clearSuggestions();
            NullChecks.checkNotNull(v);
            AppExtensions.hideKeyboard(v);
            // Clears the pending URL and old results first, so a later download press does not
            // match the previous URL.
            homeFragment.getHomeViewModel().lastUrl = "";
            homeFragment.getHomeViewModel().resetState();
            homeFragment.loadUrl(homeFragment.urlSearch);
            v.clearFocus();
            // Returning true tells the platform the action was consumed.
            return true;
        }
    }
}
