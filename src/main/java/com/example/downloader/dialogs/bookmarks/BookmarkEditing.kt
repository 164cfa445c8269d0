package com.example.downloader.dialogs.bookmarks

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.example.downloader.repositories.MainRepository
import kotlinx.coroutines.launch

/**
 * Shared by BookmarkFragment and BookmarkBottomSheet: saves the bookmark EditBookmarkBottomSheet hands
 * back (request key "EditBookmarkBottomSheet", key "bookmark", on the parent fragment manager, where
 * FragmentActionHandler shows the edit sheet).
 */
internal object BookmarkEditing {

    fun listenForEdits(fragment: Fragment, repository: () -> MainRepository) {
        fragment.parentFragmentManager.setFragmentResultListener(
            "EditBookmarkBottomSheet", fragment.viewLifecycleOwner
        ) { _, result ->
            val bookmark = readBookmark(result) ?: return@setFragmentResultListener
            fragment.lifecycleScope.launch { repository().updateBookmark(bookmark) }
        }
    }

    @Suppress("DEPRECATION")
    private fun readBookmark(bundle: Bundle): Bookmark? =
        if (Build.VERSION.SDK_INT >= 33) bundle.getParcelable("bookmark", Bookmark::class.java)
        else bundle.getParcelable("bookmark")
}
