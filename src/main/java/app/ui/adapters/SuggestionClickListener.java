/*
 * Handles a tap on a suggestion row. It writes the suggestion into HomeFragment's search field
 * and, for a non-null query, turns it into a search url and loads it. The adapter's listener must
 * be a HomeFragment and that fragment's binding must be present, or the tap is ignored.
 */
package app.ui.adapters;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentHomeBinding;
import com.example.downloader.ui.home.HomeFragment;

import app.extensions.AppExtensions;

/**
 * A tapped search suggestion (kind 0 of the merged ActionClickListener): it fills the address bar
 * and opens the search in HomeFragment, the adapter's listener.
 */
public final class SuggestionClickListener implements View.OnClickListener {
    public final MultiTypeAdapter adapter;
    public final String query;

    public SuggestionClickListener(MultiTypeAdapter adapter, String query) {
        this.adapter = adapter;
        this.query = query;
    }

    @Override
    public void onClick(View view) {
        // Any other listener type, or no listener at all, makes the tap do nothing.
        if (!(adapter.listener instanceof HomeFragment)) {
            return;
        }
        HomeFragment fragment = (HomeFragment) adapter.listener;
        FragmentHomeBinding binding = fragment.getBinding();
        if (binding == null) {
            return;
        }
        binding.editTextSearchWeb.setText(query);
        // A null suggestion still sets the search field text but skips the search.
        if (query != null) {
            fragment.urlSearch = fragment.toSearchUrl(query);
            Log.i("HomeFragment", "setListeners:urlSearch " + fragment.urlSearch);
            // Suggestions are cleared and the keyboard is hidden before the page loads, and focus
            // leaves the field afterwards.
            fragment.clearSuggestions();
            EditText editText = binding.editTextSearchWeb;
            AppExtensions.hideKeyboard(editText);
            fragment.loadUrl(fragment.urlSearch);
            binding.editTextSearchWeb.clearFocus();
        }
    }
}
