/*
 * Keeps the home screen's search controls in step with focus on the search field, sharing state
 * with the fragment: gaining focus records the button then shown in the fragment's
 * searchButtonState, and losing focus reads it back, so a gain must come before the loss it pairs
 * with.
 */
package app.ui.search

import android.view.View
import app.extensions.hideKeyboard
import app.extensions.show
import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentHomeBinding
import com.example.downloader.enums.SearchButton
import com.example.downloader.ui.home.HomeFragment

/**
 * Shows the suggestion list while the search field has focus and, once focus is lost,
 * puts the current URL back into the field and restores the previous search button.
 */
class SearchFocusListener(
    private val homeFragment: HomeFragment, private val searchBinding: FragmentHomeBinding
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            homeFragment.binding!!.suggestionsRecyclerView.show()
            homeFragment.binding!!.suggestionsShadowView.show()
            homeFragment.homeMainViewModel.searchFocused.value = true
            // The mic view's tag holds the SearchButton currently shown; it must be saved before
            // the updateSearchButton calls below replace it.
            homeFragment.searchButtonState = homeFragment.binding!!.imageViewMic.getTag() as SearchButton
            if (searchBinding.editTextSearchWeb.getText().toString().isEmpty()) {
                homeFragment.updateSearchButton(SearchButton.MIC)
            } else {
                homeFragment.updateSearchButton(SearchButton.DELETE)
            }
        } else {
            view!!.hideKeyboard()
            homeFragment.clearSuggestions()
            // An empty field always gets the mic, whatever button was saved.
            if (searchBinding.editTextSearchWeb.getText().toString().isEmpty()) {
                homeFragment.updateSearchButton(SearchButton.MIC)
            } else {
                // When urlSearch is "about:blank", the typed text stays in the field instead of
                // being replaced.
                if (!(homeFragment.urlSearch == "about:blank")) {
                    searchBinding.editTextSearchWeb.setText(homeFragment.urlSearch)
                }
                homeFragment.updateSearchButton(homeFragment.searchButtonState)
            }
        }
    }
}
