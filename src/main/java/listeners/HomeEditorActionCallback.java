package app.ui.search;

import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import app.extensions.AppExtensions;
import app.ui.binding.HomeBinding;

import checks.NullChecks;

import com.example.downloader.ui.home.HomeFragment;

public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final HomeFragment fragment;

    public EditorActionListener(HomeFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        int defaultInt = HomeFragment.DEFAULT_INT;
        HomeFragment homeFragment = this.fragment;
        NullChecks.checkNotNullParameter("this$0", homeFragment);
        if (actionId != 2) {
            return false;
        } else {
            HomeBinding binding = homeFragment.binding;
            NullChecks.checkNotNull(binding);
            homeFragment.urlSearch = homeFragment.toSearchUrl(binding.searchInput.getText().toString());
            Log.i("HomeFragment", "setListeners:urlSearch " + homeFragment.urlSearch);
            homeFragment.clearSuggestions();
            NullChecks.checkNotNull(v);
            AppExtensions.hideKeyboard(v);
            // Clears the pending URL and old results first, so a later download press does not
            // match the previous URL.
            homeFragment.getHomeViewModel().pendingUrl = "";
            homeFragment.getHomeViewModel().clearResults();
            homeFragment.loadUrl(homeFragment.urlSearch);
            v.clearFocus();
            return true;
        }
    }
}
