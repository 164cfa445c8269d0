/*
 * Manages browser-style tabs: each action launches a coroutine on the IO dispatcher in
 * viewModelScope, calls the repository, and reports back through a callback. Selection changes
 * work by flipping isSelected on the old and new Tab objects before passing them to the
 * repository. The tabs flow streams the stored list, and currentTabId derives the selected tab
 * from it. extraTabs is a snapshot loaded once at creation.
 */
package com.example.downloader.ui.tabs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.downloader.repositories.MainRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TabsViewModel(private val repository: MainRepository): ViewModel() {
    /**
     * Gets a 0 appended each time insertNewTab finds 20 or more stored tabs.
     */
    val pendingIds: ArrayList<Int> = arrayListOf()
    /**
     * Empty until the init coroutine's getTabs call returns, so early readers see an empty list.
     */
    var extraTabs: MutableList<Tab> = mutableListOf()

    fun insertNewTab(isIncognito: Boolean, callback: (() -> Unit)?) {
        viewModelScope.launch(Dispatchers.IO) {
            // The old selection is cleared and written back first, so this call does not leave it
            // marked selected beside the new tab.
            val tabToBeSelected = repository.getSelectedTab()
            tabToBeSelected?.isSelected = false
            tabToBeSelected?.let {
                repository.insertTab(it)
            }

            // At most 20 tabs are kept: the oldest one makes room for the new tab.
            if (repository.getTabCount() >= 20) {
                val tab = repository.getEarliestTabId()
                repository.updateTab(tab)
                pendingIds.add(0)
            }

            val tab = Tab(isSelected = true, isIncognito = isIncognito)
            val res = repository.deleteTab(tab)
            // The callback runs on the main thread only when the repository returns a count above
            // zero; otherwise the caller hears nothing.
            if (res > 0) {
                withContext(Dispatchers.Main) {
                    callback?.invoke()
                }
            }
        }
    }

    fun updateSelectedTab(tabToBeSelected: Tab, onResult: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val tabPreviouslySelected = repository.getSelectedTab()
            // Picking the tab that is already selected writes nothing and reports false.
            if (tabToBeSelected.id == tabPreviouslySelected?.id) {
                withContext(Dispatchers.Main) {
                    onResult(false)
                }
                return@launch
            }

            tabToBeSelected.isSelected = true

            // With no previously selected tab, only the passed object is changed and nothing is
            // stored, yet onResult still gets true.
            tabPreviouslySelected?.let {
                tabPreviouslySelected.isSelected = false
                repository.tabDatabase.updateTabs(tabToBeSelected, tabPreviouslySelected)
            }

            withContext(Dispatchers.Main) {
                onResult(true)
            }
        }
    }

    fun deleteTab(tabToBeDeleted: Tab, newTabToBeSelected: Tab, onResult: () -> Unit) {
        // onResult runs on the IO dispatcher here, not on the main thread as in the other methods.
        viewModelScope.launch(Dispatchers.IO) {
            if (tabToBeDeleted.id == newTabToBeSelected.id) {
                repository.updateTab(tabToBeDeleted)
                val newTab = Tab(isSelected = true)
                repository.deleteTab(newTab)
                onResult()
                return@launch
            }

            // A selected tab hands its selection to newTabToBeSelected before updateTab: the new
            // tab is stored selected, then the old one unselected.
            if (tabToBeDeleted.isSelected) {
                newTabToBeSelected.isSelected = true
                repository.insertTab(newTabToBeSelected)
                tabToBeDeleted.isSelected = false
                repository.insertTab(tabToBeDeleted)
            }
            repository.updateTab(tabToBeDeleted)
            onResult()
        }
    }

    val tabs: Flow<List<Tab>> = repository.tabDatabase.getAllTabs()

    fun deleteAllTabs(onResult: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.tabDatabase.deleteAllTabs()
            val defaultTab = Tab(isSelected = true)
            // onResult runs on the main thread whatever this call returns.
            repository.deleteTab(defaultTab)
            withContext(Dispatchers.Main) {
                onResult()
            }
        }
    }

    /** The selected tab, again on every change of the stored tabs. */
    val currentTabId: Flow<Tab?> = tabs.map { list -> list.firstOrNull { it.isSelected } }

    init {
        // The tabs as the screen opened: the positions HomeMainFragment knows them by.
        viewModelScope.launch { extraTabs = repository.getTabs() }
    }
}
