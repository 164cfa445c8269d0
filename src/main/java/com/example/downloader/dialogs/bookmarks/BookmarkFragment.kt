/*
 * Builds the full-screen bookmark list from the same parts as BookmarkBottomSheet. Rows act
 * through FragmentActionHandler kind 1, and swipes delete through the fragment-scoped
 * settingsViewModel. Edit results are saved through the repository of the activity-scoped
 * HomeMainViewModel. The repository's bookmark flow is collected into ViewUpdateTask kind 2 while
 * the view lives. Unlike the sheet, it has a back arrow that goes through the activity's back
 * dispatcher.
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
import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentBookmarkBinding
import com.example.downloader.repositories.MainRepository
import com.example.downloader.ui.homemain.HomeMainViewModel
import com.example.downloader.ui.settings.SettingsViewModel
import kotlinx.coroutines.launch

/**
 * The bookmarks screen (nav destination bookmarkFragment): lists MainRepository.bookmarkDatabase's
 * bookmarks newest first. A row opens its link in the browser (FragmentActionHandler posts the
 * "fragment_listener" result and goes back), its options icon opens EditBookmarkBottomSheet, whose
 * result is saved here; a swiped row is deleted.
 */
class BookmarkFragment : Hilt_BookmarkFragment() {
    /** Valid between onCreateView and onDestroyView; ViewUpdateTask(kind 2) reads layoutEmpty. */
    var binding: FragmentBookmarkBinding? = null

    /** Fed by ViewUpdateTask(kind 2) from the bookmark flow. */
    var adapter: ItemAdapter? = null

    private val homeMainViewModel: HomeMainViewModel by activityViewModels()

    val repository: MainRepository get() = homeMainViewModel.repository

    /** Lists, saves and deletes bookmarks for the bookmark screens. */
    private val settingsViewModel: SettingsViewModel by viewModels()

    var swipeToDelete: ItemTouchHelper.SimpleCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val bind = FragmentBookmarkBinding.inflate(inflater, container, false)
        binding = bind
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set in onCreateView just before; the !! relies on that order.
        val bind = binding!!
        val itemAdapter = ItemAdapter(FragmentActionHandler(1, this))
        adapter = itemAdapter
        bind.recyclerViewBookmarks.layoutManager = LinearLayoutManager(requireContext())
        bind.recyclerViewBookmarks.adapter = itemAdapter
        // Going through the dispatcher lets any registered back callbacks run, as a system back
        // press would.
        bind.imageViewBack.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        swipeToDelete = BookmarkEditing.deleteOnSwipe(bind.recyclerViewBookmarks, itemAdapter, settingsViewModel::deleteBookmark)
        // Called after the view exists because it binds the listener to viewLifecycleOwner.
        BookmarkEditing.listenForEdits(this) { repository }
        viewLifecycleOwner.lifecycleScope.launch {
            repository.getAllBookmarks().collect(ViewUpdateTask(this@BookmarkFragment, 2))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // By this point the flow collection has been cancelled with the view lifecycle, so nothing
        // writes to the cleared binding.
        binding = null
    }
}
