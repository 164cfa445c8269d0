/*
 * Reads the history through the repository's database and runs deletes on the IO dispatcher in
 * viewModelScope, so a delete keeps running after the fragment's view is destroyed and is
 * cancelled only when the view model is cleared.
 */
package com.example.downloader.ui.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.downloader.repositories.MainRepository
import com.example.downloader.ui.history.models.History
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@HiltViewModel
class HistoryViewModel @Inject constructor(
    private val repository: MainRepository
) : ViewModel() {
    /**
     * A custom getter, so each read calls getAllHistory again and returns a new flow.
     */
    val getAllHistory: Flow<List<History>>
        get() = repository.mediaDatabase.getAllHistory()

    fun deleteHistory(history: History) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.mediaDatabase.deleteHistory(history)
        }
    }

    fun deleteAll() {
        viewModelScope.launch(Dispatchers.IO) {
            repository.mediaDatabase.deleteAll()
        }
    }
}
