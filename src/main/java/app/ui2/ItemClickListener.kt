package app.ui2

import android.view.View
import app.ui.binding.FileItemBinding
import collections.CollectionUtils
import com.example.downloader.models.FileDownloaded
import com.example.downloader.ui.player.FolderVideosFragment
import com.example.downloader.utils.Utils
import com.google.common.collect.ImmutableList
import com.evdevio.location.mobile.call.locator.callerid.R
import core.BundleUtils
import downloaded.DownloadedAdapter
import downloaded.DownloadedViewHolder
import exoplayer.ExoPlayerImpl
import app.extensions.findNavController
import app.extensions.StatusPaths
import app.folder.ui.FolderVideosHolder
import app.folder.ui.FolderVideosItemOwner
import media.BasePlayer
import media.Player
import media.TrackGroup
import media.TrackSelectionOverride
import trackselection.TrackSelectionParameters
import trackselection.TrackSelectionParametersBuilder

/**
 * One listener serves three click sites, chosen by branch. host, data, holder and owner are cast
 * differently per branch, so mismatched types throw ClassCastException.
 */
class ItemClickListener(
    val host: Any,
    val data: Any,
    val holder: Any,
    val owner: Any,
    val branch: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (branch) {
            0 -> {
                val self = host as TrackSelectionAdapter
                val player = data as Player
                val trackGroup = holder as TrackGroup
                val track = owner as TrackInformation
                val basePlayer = player as BasePlayer
                // The override is applied only when command 29 is available. Otherwise the click
                // does nothing.
                if (basePlayer.isCommandAvailable(29)) {
                    val exoPlayer = basePlayer as ExoPlayerImpl
                    val parameters = exoPlayer.trackSelectionParameters
                    val builder = TrackSelectionParametersBuilder(parameters)
                    // Pins exactly this track index within its group.
                    val trackOverride = TrackSelectionOverride(trackGroup, ImmutableList.of(track.trackIndex))
                    builder.setOverrideForType(trackOverride)
                    // Enables the group's track type so the override takes effect even if that
                    // type was disabled.
                    builder.enableTrackType(track.tracksGroup.mediaTrackGroup.type)
                    exoPlayer.setTrackSelectionParameters(TrackSelectionParameters(builder))
                    self.onTrackSelection(track.trackName)
                    val settingsWindow = (self.controlView as PlayerControlView).settingsWindow
                    settingsWindow.dismiss()
                }
            }
            1 -> {
                val self = host as DownloadedViewHolder
                val fileDownloaded = data as FileDownloaded
                val adapter = holder as DownloadedAdapter
                val binding = owner as FileItemBinding
                val isPathValid = self.isPathValid(fileDownloaded)

                if (!isPathValid) {
                    val clickListener = adapter.clickListener
                    // The listener receives a copy, never the adapter's own instance.
                    val downloadItem = fileDownloaded.copy()
                    clickListener.onMissingFile(downloadItem)
                } else {
                    // Clicks toggle selection only in selection mode while
                    // StatusPaths.screenOpened is false. Otherwise they act as normal item clicks.
                    if (adapter.selectionMode && !StatusPaths.screenOpened) {
                        val selectedItems = adapter.selectedItems
                        // True means the item is being newly selected because it is not yet in the
                        // set.
                        val isSelected = !selectedItems.contains(fileDownloaded)

                        // Toggle visibility
                        val selectionVisibility = if (isSelected) View.VISIBLE else View.GONE
                        binding.selectionShadow.visibility = selectionVisibility
                        binding.selectionTick.visibility = selectionVisibility

                        // Explicitly handle play button visibility
                        if (isSelected) {
                            binding.playView.visibility = View.GONE
                            selectedItems.add(fileDownloaded)
                        } else {
                            // Here the play button returns only for video/mp4 items. The folder
                            // branch always shows it again.
                            binding.playView.visibility = if (fileDownloaded.mimeType == "video/mp4") View.VISIBLE else View.GONE
                            selectedItems.remove(fileDownloaded)
                        }
                        adapter.clickListener.onSelectionChanged()
                    } else {
                        // Clicks rejected by Utils.isClickAllowed() are dropped.
                        if (Utils.isClickAllowed()) {
                            val clickListener = adapter.clickListener
                            val downloadItem = fileDownloaded.copy()
                            val position = self.adapterPosition
                            clickListener.onItemClick(downloadItem, position)
                        }
                    }
                }
            }
            else -> {
                val self = host as FolderVideosHolder
                val fileDownloaded = data as FileDownloaded
                val adapterOwner = holder as FolderVideosItemOwner
                val binding = owner as FileItemBinding

                val isPathValid = self.isPathValid(fileDownloaded)

                if (!isPathValid) {
                    // Without a listener, the click is ignored.
                    val clickListener = adapterOwner.listener ?: return
                    val downloadItem = fileDownloaded.copy()
                    clickListener.onMissingFile(downloadItem)
                } else {
                    if (adapterOwner.selectionMode && !StatusPaths.screenOpened) {
                        val selectedItems = adapterOwner.selected
                        val isSelected = !selectedItems.contains(fileDownloaded)

                        // Toggle visibility
                        val selectionVisibility = if (isSelected) View.VISIBLE else View.GONE
                        binding.selectionShadow.visibility = selectionVisibility
                        binding.selectionTick.visibility = selectionVisibility

                        // Explicitly handle play button visibility
                        if (isSelected) {
                            binding.playView.visibility = View.GONE
                            selectedItems.add(fileDownloaded)
                        } else {
                            binding.playView.visibility = View.VISIBLE

                            selectedItems.remove(fileDownloaded)
                        }
                        adapterOwner.listener?.onSelectionChanged()
                    } else {
                        if (Utils.isClickAllowed()) {
                            val clickListener = adapterOwner.listener ?: return

                            val downloadItem = fileDownloaded.copy()
                            val position = self.adapterPosition
                            // Assumes the listener is FolderVideosFragment. Any other listener
                            // type throws ClassCastException.
                            val fragment = clickListener as FolderVideosFragment

                            // The whole folder list is stored first because currentIndex indexes
                            // into it. position must follow the adapter's item order.
                            StatusPaths.setVideoList(CollectionUtils.toList(fragment.folderAdapter.items))

                            val bundle = BundleUtils.bundleOf(
                                "fromPlayer" to true,
                                "currentIndex" to position
                            )
                            val activity = fragment.activity
                            // A detached fragment skips navigation, but the video list has already
                            // been replaced.
                            if (activity != null) {
                                activity.findNavController()?.navigate(
                                    R.id.action_folderVideosFragment_to_videoPlayerFragment,
                                    bundle
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
