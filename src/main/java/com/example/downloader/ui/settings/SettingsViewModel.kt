/*
 * Passes the settings screen's bookmark and history actions on to MainRepository. Writes launch in
 * viewModelScope on Dispatchers.IO, which keeps them off the main thread and cancels them when the
 * ViewModel is cleared. The bookmark read returns the repository's Flow unchanged for the caller
 * to collect.
 */
package com.example.downloader.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.downloader.dialogs.bookmarks.Bookmark
import com.example.downloader.repositories.MainRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class SettingsViewModel (private val repository: MainRepository) : ViewModel() {

    fun deleteBookmark(bookmark: Bookmark) {
        viewModelScope.launch(Dispatchers.IO) {

            repository.deleteBookmark(bookmark)
        }
    }

    /**
     * Launches no coroutine here, because nothing runs until the caller collects the returned
     * Flow.
     */
    fun getAllBookmarks(): Flow<List<Bookmark>> {
        return repository.getAllBookmarks()
    }

    fun updateBookmark(bookmark: Bookmark) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.updateBookmark(bookmark)
        }
    }

    fun deleteAllHistory() {
        viewModelScope.launch(Dispatchers.IO) {
            repository.deleteAll()
        }
    }

}
