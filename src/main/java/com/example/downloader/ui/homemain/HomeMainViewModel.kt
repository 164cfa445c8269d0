package com.example.downloader.ui.homemain

import android.app.Activity
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.downloader.adsmanager.ADUnitPlacements
import com.example.downloader.adsmanager.InterAdPair
import com.example.downloader.adsmanager.InterAdsManagerKt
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
    val selectedTabs = MutableStateFlow(ArrayList<Tab>())
    val tabCount = MutableStateFlow(1)
    val fragments = ArrayList<HomeFragment>()
    @JvmField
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
                    pageUrl = lastUrl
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
                isSelected = true,
                isIncognito = incognito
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
                tabs.value = repository.getTabs()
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

    // The members HomeMainFragment, HomeFragment and their listeners use.
    /** The address a blank first tab opens with. */
    var lastUrl: String = "about:blank"
    var lockVideo = false
    val searchFocused = MutableStateFlow(false)

    /** Loads the stored tabs (one new selected tab when none is stored) and shows the selected one. */
    fun loadAllTabs() = viewModelScope.launch(Dispatchers.IO) {
        if (repository.getTabs().isEmpty()) repository.deleteTab(Tab(pageUrl = lastUrl, isSelected = true))
        tabs.value = repository.getTabs()
        tabCount.value = tabs.value.size
        selectedTabs.value = ArrayList(tabs.value.filter { it.isSelected })
    }

    /** Stores a new selected tab that opens url, then shows it. */
    fun addTab(tab: Tab) = viewModelScope.launch(Dispatchers.IO) {
        val lastSelected = repository.getSelectedTab()
        if (lastSelected != null) {
            lastSelected.isSelected = false
            repository.insertTab(lastSelected)
        }
        tab.isSelected = true
        repository.deleteTab(tab)
        tabs.value = repository.getTabs()
        selectedTabs.value = ArrayList(tabs.value.filter { it.isSelected })
    }

    /** The menu's new tab (incognito or not): a blank selected tab. */
    fun setIncognito(incognito: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        insertNewTab(incognito).join()
        selectedTabs.value = ArrayList(tabs.value.filter { it.isSelected })
    }

    /** Shows the tab at this position of the stored tabs. */
    fun selectTab(position: Int) {
        tabs.value.getOrNull(position)?.let { selectedTabs.value = arrayListOf(it) }
    }

    /** Shows the tab that holds this address. */
    fun selectTab(url: String) {
        val tab = tabs.value.firstOrNull { it.pageUrl == url } ?: Tab(pageUrl = url, isSelected = true)
        selectedTabs.value = arrayListOf(tab)
    }

    /** Preloads the interstitial shown before the locked videos open. */
    fun loadInterAdLockVideo(activity: Activity, loaded: (InterAdPair) -> Unit, closed: () -> Unit) =
        InterAdsManagerKt.loadInterstitialAd(activity, ADUnitPlacements.INTER_AD, false, loaded, closed, null, null)
}
