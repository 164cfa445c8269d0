/*
 * Loads the search URL that the fragment builds from the stored text.
 */
package com.example.downloader.ui.home

class OpenLoginSocialAction(private val fragment: HomeFragment, private val text: String) :
    () -> Unit {
    override fun invoke() {
        fragment.loadUrl(fragment.toSearchUrl(text))
    }

}
