package com.example.downloader.ui.home

class OnTextChangedCallback(private val fragment: HomeFragment) : (ArrayList<Suggestion>) -> Unit {
override fun invoke(p1: ArrayList<Suggestion>) {
        // The list is replaced and then refreshed, in that order.
        fragment.suggestionsAdapter.items = p1
        fragment.suggestionsAdapter.refresh()
    }
}
