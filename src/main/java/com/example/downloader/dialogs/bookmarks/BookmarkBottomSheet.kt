/*
 * Shows the bookmarks in a bottom sheet, built from the same parts as BookmarkFragment. Row
 * actions go through FragmentActionHandler kind 0, and a swipe callback from BookmarkEditing
 * deletes through settingsViewModel, which is scoped to this sheet. Edit results are saved through
 * the repository of the activity-scoped HomeMainViewModel, which the sheet shares with the
 * activity's other screens. The repository's bookmark flow is collected into ViewUpdateTask kind 1
 * for as long as the view lives. The sheet meets BookmarkSheetOwner by returning itself.
 */
package com.example.downloader.dialogs.bookmarks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.FragmentActionHandler
import app.adapters.ItemAdapter
import app.ui.updates.ViewUpdateTask
import com.evdevio.location.mobile.call.locator.callerid.databinding.BottomSheetBookmarkBinding
import com.example.downloader.repositories.MainRepository
import com.example.downloader.ui.homemain.HomeMainViewModel
import com.example.downloader.ui.settings.SettingsViewModel
import kotlinx.coroutines.launch

/**
 * The bookmarks as a bottom sheet: the same list as BookmarkFragment; a row opens its link in the
 * browser and dismisses the sheet (FragmentActionHandler kind 0), its options icon opens
 * EditBookmarkBottomSheet, whose result is saved here; a swiped row is deleted.
 */
class BookmarkBottomSheet : Hilt_BookmarkBottomSheet(), BookmarkSheetOwner {
    /** Valid between onCreateView and onDestroyView; ViewUpdateTask(kind 1) reads layoutEmpty. */
    var binding: BottomSheetBookmarkBinding? = null

    /** Fed by ViewUpdateTask(kind 1) from the bookmark flow. */
    var adapter: ItemAdapter? = null

    private val homeMainViewModel: HomeMainViewModel by activityViewModels()

    val repository: MainRepository get() = homeMainViewModel.repository

    /** Lists, saves and deletes bookmarks for the bookmark screens. */
    private val settingsViewModel: SettingsViewModel by viewModels()

    var swipeToDelete: ItemTouchHelper.SimpleCallback? = null

    /** BookmarkOpenListener reaches the sheet through its owner's listener. */
    override val listener: BookmarkBottomSheet get() = this

    /** The sheet BookmarkOpenListener posts from and dismisses: this one. */
    val sheet: BookmarkBottomSheet get() = this

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val bind = BottomSheetBookmarkBinding.inflate(inflater, container, false)
        binding = bind
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding was set in onCreateView, which runs first, so the !! holds here.
        val bind = binding!!
        val itemAdapter = ItemAdapter(FragmentActionHandler(0, this))
        adapter = itemAdapter
        bind.recyclerViewBookmarks.layoutManager = LinearLayoutManager(requireContext())
        bind.recyclerViewBookmarks.adapter = itemAdapter
        swipeToDelete = BookmarkEditing.deleteOnSwipe(bind.recyclerViewBookmarks, itemAdapter, settingsViewModel::deleteBookmark)
        // This must run here, after the view exists, because listenForEdits binds the listener to
        // viewLifecycleOwner.
        BookmarkEditing.listenForEdits(this) { repository }
        // The collection is tied to the view lifecycle, so it is cancelled when the view is
        // destroyed, at the point where binding is set to null.
        viewLifecycleOwner.lifecycleScope.launch {
            repository.getAllBookmarks().collect(ViewUpdateTask(this@BookmarkBottomSheet, 1))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not held while the sheet object lives on.
        binding = null
    }
}
