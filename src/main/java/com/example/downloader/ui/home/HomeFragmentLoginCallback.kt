/*
 * When invoked, turns the stored url into a loadable address with toSearchUrl and loads it in the
 * fragment.
 */
package com.example.downloader.ui.home

import callbacks.ActionCallback

/** After the log-in notice of a social site, the site opens in the tab. */
class HomeFragmentLoginCallback(private val fragment: HomeFragment, private val url: String) : ActionCallback {
    override fun invoke() {
        fragment.loadUrl(fragment.toSearchUrl(url))
    }
}
