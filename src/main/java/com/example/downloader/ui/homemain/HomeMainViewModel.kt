package com.example.downloader.ui.homemain

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.downloader.models.FileData
import com.example.downloader.repositories.MainRepository
import com.example.downloader.ui.home.HomeFragment
import com.example.downloader.ui.tabs.Tab
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeMainViewModel(val repository: MainRepository) : ViewModel(){
    val tabs = MutableStateFlow(ArrayList<Tab>())
    val selectedTabs = MutableStateFlow(ArrayList<Int>())
    val tabCount = MutableStateFlow(1)
    val fragments = ArrayList<HomeFragment>()
    val isLoading = MutableStateFlow(true)
    val isEmpty = MutableStateFlow(false)
    var currentFragment : HomeFragment? = null
    override fun onCleared() {
        Log.i("HomeMainViewModel", "onCleared: ")
        currentFragment = null
        fragments.clear()

    }
    /**
     * Runs on the IO dispatcher; results reach collectors through tabs and tabCount.
     */
    fun getAllTabsList() {
        viewModelScope.launch(Dispatchers.IO) {
            val x = repository.getTabs()
            // tabCount is only updated when stored tabs exist; with none, it keeps its last value.
            if (x.isNotEmpty()) {
                val y = x.size
                tabCount.value = y
                tabs.value = x
            } else {
                val newTab = Tab(
                    isSelected = true,
                    textUrl = "",
                    title = ""
                )
                // The reload runs only when the repository call returns a count above zero.
                val y = repository.deleteTab(newTab)
                if (y > 0) {
                    val q = repository.getTabs()
                    tabs.value= q
                }
            }
        }
    }

    /**
     * Returns the launched Job so callers can wait for or cancel the whole sequence.
     */
    fun insertNewTab(incognito: Boolean) =
        viewModelScope.launch(Dispatchers.IO) {
            // Unselect the previously selected tab
            val lastSelected = repository.getSelectedTab()
            // The previous selection is cleared and stored before the new tab is handled, leaving
            // one selected tab.
            if (lastSelected != null) {
                lastSelected.isSelected = false
                repository.insertTab(lastSelected)
            }

            // Insert the new tab
            val newTab = Tab(
                textUrl = "",
                title = "",
                isSelected = true,
                incognito = incognito
            )
            repository.deleteTab(newTab)
            // Reload tabs after insert
            tabs.value = repository.getTabs()

            // Enforce maximum tab limit
            val maxTabs = 20
            // The count is read from the repository, so with 21 stored tabs the limit of 20 is
            // exceeded and the first entry of the reloaded list is passed on.
            val tabCount = repository.getTabCount()
            if (tabCount > maxTabs) {
                val oldestTab = tabs.value[0]
                repository.updateTab(oldestTab)
                // Update selectedTabs
                selectedTabs.value = arrayListOf(0)
            }
        }
    /**
     * The listener is called on the main thread and only for a non-empty result; with nothing
     * pending it is never called.
     */
    fun getPendingDownloads(listener: (List<FileData>) -> Unit) = viewModelScope.launch(Dispatchers.IO) {
        val x = repository.getPending()
        if (x.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                listener.invoke(x)
            }
        }

    }
}
