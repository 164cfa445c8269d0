/*
 * Shows the list of tabs with a tab count, a native ad slot and an overflow menu, and reports what
 * the user did through the "TabsFragment" fragment result on the activity's fragment manager. Tab
 * lists flow from TabsViewModel.tabs into TabsAdapter. Taps, deletes, menu actions and the
 * delete-all confirmation go to the view model, whose callbacks fill resultBundle, send it and
 * usually pop back. resultBundle exists only between onCreateView and onDestroyView, and
 * pendingIds keeps growing across deletes, so later results carry earlier deletions too.
 */
package com.example.downloader.ui.tabs

import app.ui.adapters.MenuAdapter
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.example.downloader.adapters.Menu
import com.example.downloader.adsmanager.NativeAdPair
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.utils.Utils
import com.evdevio.location.mobile.call.locator.callerid.R
import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentTabsBinding
import app.extensions.StatusPaths
import app.extensions.setClickCallback
import app.extensions.isVisible
import app.extensions.onBackPressed
import app.extensions.setNavigationBarColor
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import tabs.TabsAdapterClickListener

@AndroidEntryPoint
class TabsFragment : Hilt_TabsFragment(), TabsAdapterClickListener {

    val viewModel by viewModels<TabsViewModel>()
    var binding: FragmentTabsBinding? = null
    lateinit var adapter: TabsAdapter
    /**
     * The same bundle is reused for every result, so keys pile up: after a delete followed by a
     * new tab, the result holds both deleted_tabs and add_new.
     */
    private var resultBundle: Bundle? = Bundle()
    /**
     * Registered in onStart against the view lifecycle owner, so it is removed when the view is
     * destroyed.
     */
    private val backPressedCallback = onBackPressed {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTabsBinding.inflate(inflater, container, false)
        resultBundle = Bundle()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        resultBundle = null
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        val activity = activity
        // Asks MainActivity for a fresh native ad once this fragment leaves it; other activities
        // are ignored.
        if (activity != null && activity is MainActivity) activity.loadNativeAd()
    }

    override fun onStart() {
        super.onStart()
        val activity = activity
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.also {
            it.isVisible(true)
            it.setNavigationBarColor(R.color.white)
        }
        // Clears the shared screenOpened flag each time the view is created.
        StatusPaths.screenOpened = false
        val activity = activity
        if (activity != null && activity is MainActivity) {
            // The observer is tied to the view lifecycle; the ad is drawn only for a non-null,
            // loaded pair, and binding?.let skips emissions that arrive after the view is gone.
            activity.nativeAds.observe(viewLifecycleOwner) { pair: NativeAdPair? ->
                if (pair != null) {
                    if (pair.isLoaded) {
                        binding?.let { binding ->
                            pair.populate(
                                activity,
                                R.layout.view_ad_native,
                                binding.adNativeFrame
                            )
                        }
                    }
                }
            }
        }

        // Row clicks come back to this fragment through TabsAdapterClickListener.
        adapter = TabsAdapter(this@TabsFragment)

        if (activity != null) {
            binding!!.recyclerView.adapter = adapter
        }

        binding!!.imageViewBack.setClickCallback {
            this@TabsFragment.activity?.onBackPressedDispatcher?.onBackPressed()
        }
        binding!!.imageViewMore.setClickCallback {
            val context = this@TabsFragment.activity
            if (context == null) return@setClickCallback
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val popupView = inflater.inflate(R.layout.view_menu, null)
            val popupWindow = PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            )
            // The listener gets the popup window as well as this fragment; the four entries below
            // fix the menu order.
            val listener = TabMenuClickListener(this@TabsFragment, popupWindow)
            val menuList = arrayListOf(
                Menu(R.string.new_tab, R.drawable.ic_add_new_tab),
                Menu(R.string.new_incognito_tab, R.drawable.ic_incognito),
                Menu(R.string.close_all_tabs, R.drawable.ic_close_all),
                Menu(R.string.close_current_tab, R.drawable.ic_close_current)
            )
            val tabMenuAdapter = MenuAdapter(menuList, listener)
            val recyclerView = popupView.findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.adapter = tabMenuAdapter
            // Shifts the popup left by the button width plus 16 pixels, e.g. a 48 px button gives
            // an x offset of -64.
            popupWindow.showAsDropDown(binding!!.imageViewMore, -(binding!!.imageViewMore.width + 16), 0)
        }

        // collect suspends until the view's scope is cancelled, so it runs in its own coroutine.
        viewLifecycleOwner.lifecycleScope.launch {
            setListeners()
        }


        // Any "DeleteDialog" result, whatever its bundle, deletes all tabs; only after that
        // finishes is delete_all sent and the screen popped.
        parentFragmentManager.setFragmentResultListener(
            "DeleteDialog",
            viewLifecycleOwner
        ) { _, _ ->
            viewModel.deleteAllTabs {
                resultBundle?.let { resultBundle ->
                    resultBundle.putBoolean("delete_all", true)
                    this@TabsFragment.activity?.supportFragmentManager?.setFragmentResult("TabsFragment", resultBundle)
                }
                this@TabsFragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    /**
     * collect does not return while the flow is active; each emission replaces the adapter list
     * and writes its size into the counter, e.g. three tabs show "3".
     */
    private suspend fun setListeners() {
        viewModel.tabs.collect {
            adapter.submitList(it)
            binding?.textViewTabsCount?.text = it.size.toString()
        }
    }

    /**
     * Skipped entirely once the fragment has no context. The thumbnail file is removed before the
     * view model deletes a copy of the tab.
     */
    override fun onDeleteClick(tab: Tab, tabToSelect: Tab) {
        Log.i(this::class.java.simpleName, "onDeleteClick: tab $tab")
        context?.let {
            Utils.deleteFile(tab.thumbnailPath)
            viewModel.deleteTab(tab.copy(), tabToSelect) {
                // The index comes from extraTabs, not the adapter list; a tab absent there adds
                // nothing, but the whole pendingIds list is still resent.
                viewModel.extraTabs.indexOf(tab).let {
                    if (it != -1) {
                        viewModel.pendingIds.add(it)
                    }
                }
                Log.i(
                    this@TabsFragment::class.java.simpleName,
                    "onDeleteClick: previousTabs ${viewModel.extraTabs}"
                )
                Log.i(this@TabsFragment::class.java.simpleName, "onDeleteClick: ${viewModel.pendingIds}")
                resultBundle?.let { resultBundle ->
                    resultBundle.putIntegerArrayList("deleted_tabs", viewModel.pendingIds)
                    activity?.supportFragmentManager?.setFragmentResult("TabsFragment", resultBundle)
                }
            }
        }
    }

    fun newTabClicked() {
        resultBundle?.let { resultBundle ->
            resultBundle.putBoolean("add_new", true)
            // deleted_tabs is written only when non-empty, though the bundle may already hold it
            // from an earlier delete.
            if (!viewModel.pendingIds.isEmpty()) resultBundle.putIntegerArrayList(
                "deleted_tabs",
                viewModel.pendingIds
            )
            activity?.supportFragmentManager?.setFragmentResult("TabsFragment", resultBundle)
        }
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    fun closeCurrentTab() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Takes only the first value of currentTabId; a null value does nothing.
            viewModel.currentTabId.first()?.let { tabId ->
                val currentList = adapter.currentList
                // With a single tab left it is deleted and also passed as the tab to select.
                if (currentList.size == 1) {
                    onDeleteClick(tabId, tabId)
                    return@launch
                }
                val index = currentList.indexOf(tabId)
                Log.i(this@TabsFragment::class.java.simpleName, "closeCurrentTab: index $index")
                // A current tab that is not in the adapter list closes nothing.
                if (index != -1) {
                    // Select the neighbouring tab after the current one is closed
                    val indexToSelect = if (index == 0) {
                        // Index 0 selects the next tab; any other index selects the previous one,
                        // e.g. index 3 selects index 2.
                        index + 1
                    } else {
                        index - 1
                    }
                    Log.i(
                        this@TabsFragment::class.java.simpleName,
                        "closeCurrentTab: indexToSelect $indexToSelect"
                    )
                    val tabToSelect = currentList[indexToSelect].copy()
                    onDeleteClick(tabId, tabToSelect)
                }
            }
        }
    }

    override fun onTabItemClick(currentTab: Tab) {
        // The view model's callback supplies the update flag, which is sent before popping back.
        viewModel.updateSelectedTab(currentTab) { update ->
            resultBundle?.let { resultBundle ->
                resultBundle.putBoolean("update", update)
                activity?.supportFragmentManager?.setFragmentResult("TabsFragment", resultBundle)
            }
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
