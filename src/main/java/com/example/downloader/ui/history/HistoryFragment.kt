/*
 * Shows the saved history in a list and lets the user delete one entry or clear them all. While
 * the view exists, the view model's history flow feeds the adapter. Row deletes go through the
 * item listener to the view model. The clear icon opens a confirmation dialog, and that dialog's
 * fragment result triggers deleteAll and a snackbar. Back presses from the system or the back icon
 * navigate up. A loaded native ad from the host activity fills the ad frame, and destroying the
 * view asks the activity to load another.
 */
package com.example.downloader.ui.history

import adapters.HistoryAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.dialogs.DeleteDialog
import com.example.downloader.ui.history.models.History
import com.example.downloader.utils.Utils
import com.evdevio.location.mobile.call.locator.callerid.R
import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentHistoryBinding
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.setClickCallback
import app.extensions.showSnackBarAboveAd
import kotlinx.coroutines.launch
import listeners.HistoryItemListener
import app.extensions.navigationBarColors
import app.extensions.statusBarColors

@AndroidEntryPoint
class HistoryFragment : Hilt_HistoryFragment() {

    private var _binding: FragmentHistoryBinding? = null
    /**
     * Non-null access to the binding, valid only between onCreateView and onDestroyView; reading
     * it outside that window throws.
     */
    val binding get() = _binding!!

    private val viewModel: HistoryViewModel by viewModels()
    lateinit var adapter: HistoryAdapter

    /**
     * Passes row delete actions from the adapter to the view model, which removes the entry on the
     * IO dispatcher.
     */
    val itemListener = object : HistoryItemListener {
        override fun onDeleteHistory(item: History) {
            viewModel.deleteHistory(item)
        }
    }

    /**
     * Enabled from creation; registered in onStart with the view lifecycle owner, so the
     * dispatcher drops it when the view is destroyed.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            findNavController().navigateUp()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? MainActivity)?.loadNativeAd()
        // Cleared after the ad request so the fragment does not hold the destroyed view; any later
        // binding access throws.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val act=activity

        if (act != null) {
            statusBarColors(act, true)
            navigationBarColors(act, R.color.white)

        }
        Utils.runDelayed()

        adapter = HistoryAdapter(itemListener)
        binding.recyclerViewHistory.adapter = adapter

        // This collects for the view's lifecycle, so it stops at onDestroyView and starts again
        // with each new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getAllHistory.collect { historyList ->
                adapter.submitList(historyList)
            }
        }
        binding.imageViewDelete.setOnClickListener { view ->
            DeleteDialog(
                title = getString(R.string.clear_history),
                btnTxt = getString(R.string.delete)
            ).show(parentFragmentManager, "DeleteDialog")
        }
        binding.imageViewBack.setClickCallback {
            // Routes through the dispatcher so the back icon takes the same path as the system
            // back button, reaching backPressedCallback.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        if (act is MainActivity) {
            // Observed with the view lifecycle owner, so ad updates stop when the view goes away.
            act.nativeAds.observe(viewLifecycleOwner) { ad ->
                ad?.takeIf { it.isLoaded }?.let {
                    // The view may already be destroyed when the ad arrives
                    _binding?.adNativeFrame?.let { container ->
                        it.populate(act, R.layout.view_ad_native, container)
                    }
                }
            }
        }

        // Any result from the delete dialog clears the whole history
        parentFragmentManager.setFragmentResultListener(
            "DeleteDialog",
            viewLifecycleOwner
        ) { _, _ ->
            viewModel.deleteAll()
            val msg = getString(R.string.history_cleared)
            // deleteAll only launches the delete, so the snackbar can show before the list
            // empties; the list then updates through the collected flow.
            binding.root.showSnackBarAboveAd(msg)
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
