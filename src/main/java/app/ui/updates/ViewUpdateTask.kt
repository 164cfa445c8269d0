/*
 * Routes each value collected from a flow to a UI update on one target screen. The integer kind
 * given at construction decides both the update that runs and the type the target is cast to. emit
 * dispatches on kind to a helper, and each helper switches on kind again to pick the screen type,
 * so a kind paired with the wrong target fails with a ClassCastException at the cast. Instances
 * keep no mutable state of their own; everything read or changed lives on the target.
 */
package app.ui.updates

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.example.downloader.dialogs.bookmarks.BookmarkBottomSheet
import com.example.downloader.dialogs.bookmarks.BookmarkFragment
import com.example.downloader.dialogs.download.DownloadBottomSheet
import com.example.downloader.ui.downloads.downloading.DownloadingFragment
import com.example.downloader.ui.history.HistoryFragment
import com.example.downloader.ui.mainfragment.MainFragment
import com.example.downloader.ui.player.PlayerFragment
import com.example.downloader.ui.player.folders.FoldersFragment
import com.example.downloader.ui.tabs.TabsFragment
import com.example.downloader.ui.vault.pin.PinFragment
import com.example.downloader.ui.videoplayer.VideoPlayerFragment
import com.example.downloader.ui.whatsapp.viewstatus.ViewStatusFragment
import com.example.downloader.ui.whatsapp.viewstatus.ViewStatusImageFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.evdevio.location.mobile.call.locator.callerid.R

import app.extensions.formatDuration
import app.extensions.hide
import app.extensions.isWifiConnected
import app.extensions.showSnackBar

import kotlinx.coroutines.flow.FlowCollector

/**
 * Kinds not listed in emit's branches, including 11 and any value above 12, go to updateProgress,
 * whose fallback branch treats the target as a ViewStatusImageFragment.
 */
class ViewUpdateTask(private val target: Any, private val kind: Int) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Kind 0 treats the target itself as a downstream collector. A success payload is
            // passed on, and error and failure wrappers rethrow their stored throwable, so the
            // collecting coroutine fails. A missing result or any other value is raised as an
            // internal error.
            0 -> {
                when (value) {
                    is SuccessResult -> (target as FlowCollector<Any?>).emit(value.value)
                    is MissingResult -> throw IllegalStateException(
                        "This is a bug in DataStore. Please file a bug at: " +
                                "https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                    )
                    is ErrorResult -> throw value.exception
                    is FailureResult -> throw value.throwable
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // Kind 9 has no branch of its own in updateList and lands in its TabsFragment
            // fallback.
            1, 2, 4, 5, 9 -> updateList(value as List<Nothing>)
            3, 7 -> updateConnectionState(value as Boolean)
            // For kind 6 the number is a badge count, and for kind 12 it is the adapter position
            // of a saved item.
            6, 12 -> showSelectedIcon((value as Number).toInt())
            8 -> {
                // A null list is ignored and leaves the loading layout showing. A non-null list
                // hides the loading layout and shows the save-in-folder layout only when the list
                // is empty.
                val list = value as ArrayList<Nothing>?
                if (list != null) {
                    target as FoldersFragment
                    target.binding!!.layoutLoading.root.hide()
                    target.binding!!.layoutSaveInFolder.root.visibility =
                        if (list.isEmpty()) View.VISIBLE else View.GONE
                    target.foldersAdapter.submitList(list)
                }
            }
            // The string is the PIN entered so far.
            10 -> updatePinState(value as String)
            else -> updateProgress((value as Number).toLong())
        }
    }

    /**
     * Submits the list to the target's adapter and sets empty-state views from its size. Kinds 1
     * and 2 show their empty layout only for an empty list, and kind 4 shows its native ad layout
     * only for an empty list.
     */
    fun updateList(list: List<Nothing>) {
        when (kind) {
            1 -> {
                target as BookmarkBottomSheet
                target.adapter?.submitList(list)
                target.binding!!.layoutEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            }

            2 -> {
                target as BookmarkFragment
                target.adapter?.submitList(list)
                target.binding!!.layoutEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            }

            4 -> {
                target as DownloadingFragment
                target.binding?.layoutNativeAd?.root?.visibility =
                    if (list.isEmpty()) View.VISIBLE else View.GONE
                target.viewModel
                list.size
                target.adapter.submitList(list)
            }

            5 -> {
                target as HistoryFragment
                target.adapter.submitList(list)
                val size = list.size
                // The lock icon shows when there is at least one entry and the delete icon only
                // when there are none, so exactly one of the two is visible.
                target.binding!!.icLock.visibility = if (size > 0) View.VISIBLE else View.GONE
                target.binding!!.icDelete.visibility = if (size <= 0) View.VISIBLE else View.GONE
            }

            else -> {
                target as TabsFragment

                // the stored tabs are replaced when 20 arrive or none are stored yet
                if (list.size == 20 || target.viewModel.extraTabs.isEmpty()) {
                    // Wrapping the list in a new ArrayList keeps the stored tabs separate from the
                    // emitted list object.
                    target.viewModel.extraTabs = ArrayList(list)
                }

                // The count text always follows the incoming list size, even when the stored tabs
                // are left unchanged.
                target.binding!!.textViewTabsCount.text = target.getString(R.string.count_tabs, list.size)
                target.adapter.submitList(list)
            }
        }
    }

    /**
     * A true value means connected. For kind 3, the wifi icon appears only when connected and the
     * activity reports wifi; a detached fragment, whose activity is null, gets the no-wifi icon.
     * When connected, a copy of items is resubmitted to the adapter. Kind 7 only hides the ad
     * frame on true and never shows it again on false.
     */
    fun updateConnectionState(value: Boolean) {
        when (kind) {
            3 -> {
                target as DownloadBottomSheet
                target.binding!!.imgInternetState.setImageResource(
                    if (value) {
                        if (target.activity?.isWifiConnected() == true) R.drawable.ic_wifi
                        else R.drawable.ic_no_wifi
                    } else R.drawable.ic_no_wifi
                )
                if (value) target.adapter?.submitList(target.items.toList())
            }
            else -> {
                target as PlayerFragment
                if (value) target.view?.findViewById<View>(R.id.adNativeFrame)?.hide()
            }
        }
    }

    /**
     * For kind 6, zero removes the downloads badge. Any other number creates or reuses the badge,
     * colors it when an activity is attached, and displays the number. For kind 12, NO_POSITION
     * (-1) means nothing was saved. Any other position shows a snackbar and posts an "update"
     * fragment result carrying that position.
     */
    fun showSelectedIcon(position: Int) {
        when (kind) {
            6 -> {
                target as MainFragment
                if (position == 0) {
                    (target.binding!!.bottomNavigationView as BottomNavigationView).removeBadge(target.downloadsTabId)
                } else {
                    val icon = (target.binding!!.bottomNavigationView as BottomNavigationView).getOrCreateBadge(
                        target.downloadsTabId
                    )
                    target.activity?.let {
                        icon.backgroundColor = ContextCompat.getColor(it, R.color.primary)
                    }
                    icon.number = position
                }
            }
            else -> {
                target as ViewStatusFragment
                if (position != RecyclerView.NO_POSITION) {
                    showSnackBar(target.binding!!.root, target.getString(R.string.media_saved))
                    target.activity?.supportFragmentManager?.setFragmentResult(
                        "update", Bundle().apply { putInt("position", position) }
                    )
                }
            }
        }
    }

    /**
     * Selects the first n of four dots for a PIN of length n; for example, "12" selects dot1 and
     * dot2. Lengths above four leave the dots unchanged.
     */
    private fun updatePinState(value: String) {
        target as PinFragment
        target.binding!!.apply {
            val list = arrayOf(dot1, dot2, dot3, dot4)
            val states = when (value.length) {
                0 -> booleanArrayOf(false, false, false, false)
                1 -> booleanArrayOf(true, false, false, false)
                2 -> booleanArrayOf(true, true, false, false)
                3 -> booleanArrayOf(true, true, true, false)
                4 -> booleanArrayOf(true, true, true, true)
                else -> null
            }

            if (states != null) {
                for (i in list.indices) {
                    list[i].isSelected = states[i]
                }
            }

            if (value.length == 4) {
                // Validation runs 50 ms later on the main thread instead of inside this update,
                // after the fourth dot has been selected.
                Handler(Looper.getMainLooper()).postDelayed({ target.validatePassword(value) }, 50)
            }
        }

    }

    /**
     * Kind 11 maps the playback position onto the seek bar and the position text. Every other kind
     * ignores the position and resets the image zoom.
     */
    fun updateProgress(position: Long) {
        when (kind) {
            11 -> {
                target as VideoPlayerFragment
                val duration = target.viewModel.duration
                // A zero duration would divide by zero, and a locked player ignores progress, so
                // both skip the update.
                if (duration != 0L && !target.isLocked) {
                    // Integer percentage of duration; e.g. position 45000 with duration 90000
                    // gives 50. Truncation means 100 is reached only at position >= duration.
                    val percentage = (position * 100 / duration).toInt()
                    target.binding!!.seekBar.progress = percentage
                    target.binding!!.exoPosition.text = position.formatDuration()
                    val player = target.viewModel.player?.hasNextMediaItem()
                    // At 100% with no next media item, playback is rewound to the start and
                    // paused, the play icon is marked selected, and the controls are hidden with
                    // their timer cancelled.
                    if (!player!! && percentage == 100) {
                        target.binding!!.iconPlay.isSelected = true
                        target.setControlsVisible(false)
                        target.controlsTimer?.cancel()
                        target.viewModel.player?.run {
                            Log.d("ExoPlayerTrack", "setListeners: ")
                            seekTo(0)
                            playWhenReady = false
                        }
                    }
                }
            }
            else -> {
                target as ViewStatusImageFragment
                target.binding!!.imageView.resetZoom()
            }
        }
    }
}
