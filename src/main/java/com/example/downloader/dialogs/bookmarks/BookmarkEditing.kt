/*
 * Holds the two behaviours both bookmark screens share, so each screen only passes in its own
 * list, adapter and repository. listenForEdits registers a result listener on the parent fragment
 * manager, bound to the view lifecycle, and saves the bookmark it returns. deleteOnSwipe builds a
 * swipe-only ItemTouchHelper callback, attaches it to the list and returns it.
 */
package com.example.downloader.dialogs.bookmarks

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ItemAdapter
import com.example.downloader.repositories.MainRepository
import kotlinx.coroutines.launch

/**
 * Shared by BookmarkFragment and BookmarkBottomSheet: saves the bookmark EditBookmarkBottomSheet hands
 * back (request key "EditBookmarkBottomSheet", key "bookmark", on the parent fragment manager, where
 * FragmentActionHandler shows the edit sheet), and deletes a row swiped away through SettingsViewModel.deleteBookmark,
 * the bookmark screens' view model.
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

    /** The swipe callback, attached to the list; tests swipe through it. */
    fun deleteOnSwipe(recyclerView: RecyclerView, adapter: ItemAdapter, delete: (Bookmark) -> Unit) =
        object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
            // Returning false turns off drag reordering; the callback only reacts to swipes.
            override fun onMove(view: RecyclerView, holder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

            override fun onSwiped(holder: RecyclerView.ViewHolder, direction: Int) {
                (adapter.differ.currentList.getOrNull(holder.bindingAdapterPosition) as? Bookmark)?.let(delete)
            }
        }.also { ItemTouchHelper(it).attachToRecyclerView(recyclerView) }

    @Suppress("DEPRECATION")
    private fun readBookmark(bundle: Bundle): Bookmark? =
        if (Build.VERSION.SDK_INT >= 33) bundle.getParcelable("bookmark", Bookmark::class.java)
        else bundle.getParcelable("bookmark")
}
