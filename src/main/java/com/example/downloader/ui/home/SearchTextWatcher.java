/*
 * Watches a search-related text field, with its behaviour fixed by the kind given at construction.
 * Kind 0 keeps the suggestion list in step with the typed text, and any other kind switches the
 * search button between microphone and delete. All work happens in onTextChanged; the before and
 * after callbacks are empty.
 */
package com.example.downloader.ui.home;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.MultiTypeAdapter;

import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentHomeBinding;

import com.example.downloader.enums.SearchButton;


import app.extensions.AppExtensions;

import java.util.ArrayList;
import java.util.List;

import checks.NullChecks;





public final class SearchTextWatcher implements TextWatcher {

    /**
     * Only 0 is treated specially; every other value takes the button-switching branch.
     */
    public final int kind;
    public final HomeFragment fragment;

    public SearchTextWatcher(HomeFragment homeFragment, int kind) {
        this.kind = kind;
        this.fragment = homeFragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    // Kind 0 loads search suggestions, any other kind switches the search button.
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.kind) {
            case 0:
                String text;
                HomeFragment homeFragment = this.fragment;
                // Null input is treated as empty text, so it clears suggestions rather than
                // failing.
                if (s == null || (text = s.toString()) == null) {
                    text = "";
                }
                // For empty text the adapter's items are replaced by a new empty list, the adapter
                // is refreshed and the list hidden. This removes stale suggestions without sending
                // a request.
                if (text.length() == 0) {
                    int defaultInt = HomeFragment.DEFAULT_INT;
                    homeFragment.getClass();
                    List emptyItems = new ArrayList();
                    MultiTypeAdapter multiTypeAdapter = homeFragment.suggestionsAdapter;
                    multiTypeAdapter.items = emptyItems;
                    multiTypeAdapter.refresh();
                    FragmentHomeBinding binding = homeFragment.binding;
                    NullChecks.checkNotNull(binding);
                    RecyclerView recyclerView = binding.suggestionsRecyclerView;
                    NullChecks.checkNotNullExpressionValue("suggestionsRecyclerView", recyclerView);
                    AppExtensions.hide(recyclerView);
                } else {
                    FragmentHomeBinding visibilityBinding = homeFragment.binding;
                    NullChecks.checkNotNull(visibilityBinding);
                    RecyclerView recyclerView2 = visibilityBinding.suggestionsRecyclerView;
                    NullChecks.checkNotNullExpressionValue("suggestionsRecyclerView", recyclerView2);
                    // The list is made visible only if it is not already. A request is then sent
                    // for every change, so typing "c" then "ca" asks twice, and
                    // OnTextChangedCallback delivers each result to the fragment.
                    if (!(recyclerView2.getVisibility() == 0)) {
                        FragmentHomeBinding showBinding = homeFragment.binding;
                        NullChecks.checkNotNull(showBinding);
                        RecyclerView recyclerView3 = showBinding.suggestionsRecyclerView;
                        NullChecks.checkNotNullExpressionValue("suggestionsRecyclerView", recyclerView3);
                        recyclerView3.setVisibility(View.VISIBLE);
                    }
                    HomeViewModel homeViewModel = homeFragment.getHomeViewModel();
                    homeViewModel.getSuggestions(text, new OnTextChangedCallback(homeFragment));
                }
                return;
            default:
                HomeFragment homeFragment2 = this.fragment;
                // Clearing the field, or null text, shows MIC; any character, even a space, shows
                // DELETE.
                if (s == null || s.length() == 0) {
                    int defaultInt = HomeFragment.DEFAULT_INT;
                    homeFragment2.updateSearchButton(SearchButton.MIC);
                } else {
                    int defaultInt = HomeFragment.DEFAULT_INT;
                    homeFragment2.updateSearchButton(SearchButton.DELETE);
                }
                return;
        }
    }
}
