/*
 * Opens a bookmark from the sheet: it puts the bookmark's url under "link" and false under
 * "new_tab" in a Bundle, posts it as the "fragment_listener" result, and dismisses the sheet.
 */
package com.example.downloader.dialogs.bookmarks

import android.os.Bundle
import android.view.View

internal class BookmarkOpenListener(
    private val owner: BookmarkSheetOwner,
    private val bookmark: Bookmark
) : (View) -> Unit {
    override fun invoke(view: View) {
        val holder = owner.listener
        val copied = bookmark.copy()
        val bundle = Bundle()
        bundle.putBoolean("new_tab", false)
        bundle.putString("link", copied.url)
        val sheet = holder.sheet
        // Hands the link back to the host activity, then closes the sheet
        sheet.activity?.supportFragmentManager?.setFragmentResult("fragment_listener", bundle)
        // This runs even if the sheet has no activity and no result was posted.
        sheet.dismiss()
    }
}
