/*
 * Replaces the suggestions adapter's items with the received list, then refreshes the adapter.
 */
package com.example.downloader.ui.home

class OnTextChangedCallback(private val fragment: HomeFragment) : (ArrayList<String>) -> Unit {
override fun invoke(p1: ArrayList<String>) {
        fragment.suggestionsAdapter.items = p1
        fragment.suggestionsAdapter.refresh()
    }
}
