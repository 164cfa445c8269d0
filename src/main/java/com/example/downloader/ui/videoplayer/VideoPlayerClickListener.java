/*
 * Handles clicks for the video player screen, with the behaviour fixed by an action code given at
 * construction, so one class serves many controls of a VideoPlayerFragment. The codes cover the
 * info sheet, screenshot, forwarding to the action button, play/pause, next, previous, lock
 * toggling and orientation switching. Each branch reads and updates state held on the fragment and
 * its view model, such as player, currentIndex, needsPrepare and controlsTimer. Where a click must
 * not repeat, a Utils single-click check gates the action, and a rejected click does nothing.
 */
package com.example.downloader.ui.videoplayer;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.example.downloader.dialogs.VideoInfoBottomSheet;

import com.example.downloader.utils.Utils;

import checks.NullChecks;

import com.evdevio.location.mobile.call.locator.callerid.databinding.VideoPlayerBinding;

import java.util.Timer;

import androidx.media3.exoplayer.ExoPlayer;

public final class VideoPlayerClickListener implements View.OnClickListener {
    public final VideoPlayerFragment fragment;
    /**
     * Chooses the onClick branch: 0 info sheet, 1 screenshot, 2 action button, 3 play/pause, 4
     * next, 5 previous, 6 and 7 lock toggle, and any other value orientation toggle.
     */
    public final int action;

    public VideoPlayerClickListener(VideoPlayerFragment videoPlayerFragment, int action) {
        this.action = action;
        this.fragment = videoPlayerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        VideoPlayerFragment videoPlayerFragment = this.fragment;
        switch (action) {
            case 0: {
                int defaultPosition = VideoPlayerFragment.DEFAULT_POSITION;
                NullChecks.checkParameter("this$0", videoPlayerFragment);
                Utils utils = Utils.INSTANCE;
                // The sheet opens only when this check returns true; otherwise the click is
                // dropped.
                if (Utils.isSingleClickDialog()) {
                    VideoInfoBottomSheet videoInfoBottomSheet = new VideoInfoBottomSheet();
                    // With no media files the sheet is shown without arguments. Otherwise
                    // currentIndex must lie inside mediaFiles; for example, with three files and
                    // currentIndex 1 the second file is passed.
                    if (!videoPlayerFragment.getViewModel().mediaFiles.isEmpty()) {
                        // This is a static field, so the value applies to whichever sheet reads it
                        // next, not only to this instance.
                        VideoInfoBottomSheet.showFullPath = videoPlayerFragment.getNavArgs().getFromPlayer();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("", (Parcelable) videoPlayerFragment.getViewModel().mediaFiles.get(videoPlayerFragment.getViewModel().currentIndex));
                        videoInfoBottomSheet.setArguments(bundle);
                    }
                    // Shows the sheet through the parent fragment manager rather than this
                    // fragment's child manager.
                    FragmentManager fragmentManager = videoPlayerFragment.getParentFragmentManager();
                    fragmentManager.getClass();
                    videoInfoBottomSheet.show(fragmentManager, "VideoInfoBottomSheet");
                    return;
                }
                return;
            }
            case 1: {
                int defaultPosition = VideoPlayerFragment.DEFAULT_POSITION;
                NullChecks.checkParameter("this$0", videoPlayerFragment);
                Utils utils = Utils.INSTANCE;
                if (Utils.isSingleClickDialog()) {
                    videoPlayerFragment.takeScreenshot();
                    return;
                }
                return;
            }
            case 2: {
                int defaultPosition = VideoPlayerFragment.DEFAULT_POSITION;
                NullChecks.checkParameter("this$0", videoPlayerFragment);
                VideoPlayerBinding videoPlayerBinding = videoPlayerFragment.binding;
                NullChecks.checkNotNull(videoPlayerBinding);
                // Forwards the click so this control behaves like the action button; binding must
                // be non-null here or the check above fails.
                videoPlayerBinding.actionButton.performClick();
                return;
            }
            case 3: {
                int defaultPosition = VideoPlayerFragment.DEFAULT_POSITION;
                NullChecks.checkParameter("this$0", videoPlayerFragment);
                ExoPlayer player = videoPlayerFragment.getViewModel().player;
                if (player != null) {
                    // The controls decision uses isPlaying: a playing player hides the controls,
                    // and any other state shows them.
                    if (player.isPlaying()) {
                        videoPlayerFragment.showControls(false);
                    } else {
                        videoPlayerFragment.showControls(true);
                        // needsPrepare marks a player that must be prepared again. It is cleared
                        // first so that the seek to the saved index and position, followed by
                        // prepare(), happens once.
                        if (videoPlayerFragment.needsPrepare) {
                            videoPlayerFragment.needsPrepare = false;
                            player.seekTo(videoPlayerFragment.getViewModel().currentIndex, ((Number) videoPlayerFragment.getViewModel().positionFlow.getValue()).longValue());
                            player.prepare();
                        }
                    }
                    // Inverts playWhenReady instead of deriving it from isPlaying, so false
                    // becomes true and playback starts, and true becomes false, even for a player
                    // that is not playing yet.
                    player.setPlayWhenReady(!player.getPlayWhenReady());
                    return;
                }
                return;
            }
            case 4: {
                int defaultPosition = VideoPlayerFragment.DEFAULT_POSITION;
                NullChecks.checkParameter("this$0", videoPlayerFragment);
                ExoPlayer player = videoPlayerFragment.getViewModel().player;
                // A result of -1 means there is no next item; in that case only the timer cancel
                // and controls display below run.
                if (player != null && (player.getNextMediaItemIndex() != -1 ? 1 : 0) != 0) {
                    VideoPlayerBinding videoPlayerBinding = videoPlayerFragment.binding;
                    NullChecks.checkNotNull(videoPlayerBinding);
                    // Resets the bar to zero for the item about to load.
                    videoPlayerBinding.progressBar.setProgress(0);
                    // With a re-prepare pending, the next index is stored in the view model before
                    // the seek so currentIndex matches the new item, and the early return skips
                    // the timer and controls steps.
                    if (videoPlayerFragment.needsPrepare) {
                        videoPlayerFragment.needsPrepare = false;
                        videoPlayerFragment.getViewModel().currentIndex = player.getNextMediaItemIndex();
                        player.seekTo(videoPlayerFragment.getViewModel().currentIndex, 0L);
                        player.prepare();
                        player.setPlayWhenReady(true);
                        return;
                    }
                    int nextIndex = player.getNextMediaItemIndex();
                    if (nextIndex != -1) {
                        // The next index can equal the current one, for example when the player
                        // repeats a single item; the player then seeks within the current item
                        // instead of moving to another.
                        if (nextIndex == player.getCurrentMediaItemIndex()) {
                            player.seekTo(player.getCurrentMediaItemIndex(), -9223372036854775807L);
                        } else {
                            player.seekToDefaultPosition(nextIndex);
                        }
                    }
                }
                // This also runs when there is no next item or no player, so the tap still cancels
                // the pending timer and shows the controls.
                Timer timer = videoPlayerFragment.controlsTimer;
                if (timer != null) {
                    timer.cancel();
                }
                videoPlayerFragment.showControls(true);
                return;
            }
            case 5: {
                int defaultPosition = VideoPlayerFragment.DEFAULT_POSITION;
                NullChecks.checkParameter("this$0", videoPlayerFragment);
                ExoPlayer player = videoPlayerFragment.getViewModel().player;
                // Mirrors the next branch with the previous index; without a pending re-prepare,
                // it delegates to seekToPreviousMediaItem.
                if (player != null && (player.getPreviousMediaItemIndex() != -1 ? 1 : 0) != 0) {
                    VideoPlayerBinding videoPlayerBinding = videoPlayerFragment.binding;
                    NullChecks.checkNotNull(videoPlayerBinding);
                    videoPlayerBinding.progressBar.setProgress(0);
                    if (videoPlayerFragment.needsPrepare) {
                        videoPlayerFragment.needsPrepare = false;
                        videoPlayerFragment.getViewModel().currentIndex = player.getPreviousMediaItemIndex();
                        player.seekTo(videoPlayerFragment.getViewModel().currentIndex, 0L);
                        player.prepare();
                        player.setPlayWhenReady(true);
                        return;
                    }
                    player.seekToPreviousMediaItem();
                }
                // Same timer cancel and controls display as the next branch, also reached when
                // there is no previous item.
                Timer timer = videoPlayerFragment.controlsTimer;
                if (timer != null) {
                    timer.cancel();
                }
                videoPlayerFragment.showControls(true);
                return;
            }
            case 6: {
                int defaultPosition = VideoPlayerFragment.DEFAULT_POSITION;
                NullChecks.checkParameter("this$0", videoPlayerFragment);
                Utils utils = Utils.INSTANCE;
                // Codes 6 and 7 run the same lock toggle, so two views share it, gated by
                // isSingleClick.
                if (Utils.isSingleClick()) {
                    videoPlayerFragment.toggleLock();
                    return;
                }
                return;
            }
            case 7: {
                int defaultPosition = VideoPlayerFragment.DEFAULT_POSITION;
                NullChecks.checkParameter("this$0", videoPlayerFragment);
                Utils utils = Utils.INSTANCE;
                if (Utils.isSingleClick()) {
                    videoPlayerFragment.toggleLock();
                    return;
                }
                return;
            }
            default: {
                int defaultPosition = VideoPlayerFragment.DEFAULT_POSITION;
                NullChecks.checkParameter("this$0", videoPlayerFragment);
                Utils utils = Utils.INSTANCE;
                if (Utils.isSingleClick()) {
                    // Flips the stored orientation and derives the requested one: 1 and 0 are
                    // Android's portrait and landscape request values, so isPortrait becoming
                    // false gives 0, landscape.
                    videoPlayerFragment.getViewModel().isPortrait = !videoPlayerFragment.getViewModel().isPortrait;
                    videoPlayerFragment.originalOrientation = videoPlayerFragment.getViewModel().isPortrait ? 1 : 0;
                    Activity activity = videoPlayerFragment.getActivity();
                    // getActivity() returns null when the fragment has no host; the orientation is
                    // then recorded but not applied.
                    if (activity != null) {
                        activity.setRequestedOrientation(videoPlayerFragment.originalOrientation);
                    }
                    videoPlayerFragment.showControls(true);
                    return;
                }
                return;
            }
        }
    }
}
