/*
 * Merges a bookmark's non-empty fields into the stored bookmark with the same url and saves the
 * result. Nothing happens when no stored bookmark matches.
 */
package com.example.downloader.ui.home

import com.example.downloader.dialogs.bookmarks.Bookmark

suspend fun HomeFragment.updateBookmark(bookmark: Bookmark) {
    homeViewModel.let {
        val bookmarkOld = it.repository.getBookmarkByUrl(bookmark.url)
        if (bookmarkOld != null){
            if (bookmark.url != "") bookmarkOld.url = bookmark.url
            if (bookmark.logoUrl != "") bookmarkOld.logoUrl = bookmark.logoUrl
            // The title is filled in only while the stored title is still empty.
            if (bookmark.title != "" && bookmarkOld.title == "") bookmarkOld.title = bookmark.title
            homeViewModel.let {model->
                model.repository.updateBookmark(bookmarkOld.logoUrl, bookmarkOld.title, bookmarkOld.url)
            }
        }
    }
}
