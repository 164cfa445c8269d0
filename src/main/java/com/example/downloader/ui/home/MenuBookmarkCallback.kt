/*
 * Shows a snackbar on the home fragment's root view that says the bookmark was added when given
 * true, or already exists when given false.
 */
package com.example.downloader.ui.home

import androidx.fragment.app.FragmentActivity
import com.evdevio.location.mobile.call.locator.callerid.R
import app.extensions.showSnackBar

class MenuBookmarkCallback(private val fragment: HomeFragment, private val activity: FragmentActivity) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        fragment.binding!!.root.showSnackBar(activity.getString(if (isSuccess) R.string.added_successfully else R.string.bookmark_already_exists))
    }
}
