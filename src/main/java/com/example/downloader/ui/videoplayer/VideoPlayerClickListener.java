package com.example.downloader.ui.videoplayer;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.r0_2;

import be.a0_2;

import com.example.downloader.dialogs.VideoInfoBottomSheet;

import com.example.downloader.utils.Utils;

import fa.o_2;

import app.ui.binding.VideoPlayerBinding;

import app.consent.t;

import java.util.Timer;

import q1.b0_2;

/**
 * One click listener class for several player controls; the action number picks the control.
 */
public final class VideoPlayerClickListener implements View.OnClickListener {
    public final VideoPlayerFragment fragment;
    public final int action;

    public VideoPlayerClickListener(VideoPlayerFragment videoPlayerFragment, int action) {
        this.action = action;
        this.fragment = videoPlayerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        VideoPlayerFragment videoPlayerFragment = this.fragment;
        // Actions: 0 info sheet, 1 screenshot, 2 forward to the action button, 3 play or pause, 4
        // next, 5 previous, 6 and 7 toggle lock, others flip orientation.
        switch (action) {
            case 0: {
                int defaultPosition = VideoPlayerFragment.DEFAULT_POSITION;
                o_2.g("this$0", videoPlayerFragment);
                Utils utils = Utils.INSTANCE;
                // Debounced; a click arriving too soon after the last one is dropped.
                if (Utils.isSingleClickDialog()) {
                    VideoInfoBottomSheet videoInfoBottomSheet = new VideoInfoBottomSheet();
                    // With an empty list the sheet opens with no arguments, avoiding an
                    // out-of-range get.
                    if (!videoPlayerFragment.getViewModel().videos.isEmpty()) {
                        VideoInfoBottomSheet.showFullPath = videoPlayerFragment.getNavArgs().getShowFullPath();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("", (Parcelable) videoPlayerFragment.getViewModel().videos.get(videoPlayerFragment.getViewModel().currentIndex));
                        videoInfoBottomSheet.k0(bundle);
                    }
                    r0_2 fragmentManager = videoPlayerFragment.r();
                    fragmentManager.getClass();
                    videoInfoBottomSheet.t0(new androidx.fragment.app.a_2(fragmentManager), "VideoInfoBottomSheet");
                    return;
                }
                return;
            }
            case 1: {
                int defaultPosition = VideoPlayerFragment.DEFAULT_POSITION;
                o_2.g("this$0", videoPlayerFragment);
                Utils utils = Utils.INSTANCE;
                if (Utils.isSingleClickDialog()) {
                    // The screenshot work runs as a coroutine on the fragment's scope.
                    t.L(t.w(videoPlayerFragment), a0_2.b, null, new VideoPlayerFragment$takeScreenshot$1(videoPlayerFragment, null), 2);
                    return;
                }
                return;
            }
            case 2: {
                int defaultPosition = VideoPlayerFragment.DEFAULT_POSITION;
                o_2.g("this$0", videoPlayerFragment);
                VideoPlayerBinding videoPlayerBinding = videoPlayerFragment.binding;
                o_2.d(videoPlayerBinding);
                videoPlayerBinding.actionButton.performClick();
                return;
            }
            case 3: {
                int defaultPosition = VideoPlayerFragment.DEFAULT_POSITION;
                o_2.g("this$0", videoPlayerFragment);
                b0_2 player = videoPlayerFragment.getViewModel().player;
                if (player != null) {
                    // Controls are hidden when playback resumes and shown when it pauses.
                    if (player.h()) {
                        videoPlayerFragment.showControls(false);
                    } else {
                        videoPlayerFragment.showControls(true);
                        // After a stop the player must be re-prepared at the saved index and
                        // position before play can resume.
                        if (videoPlayerFragment.needsPrepare) {
                            videoPlayerFragment.needsPrepare = false;
                            player.i(videoPlayerFragment.getViewModel().currentIndex, ((Number) videoPlayerFragment.getViewModel().playbackPosition.getValue()).longValue(), false);
                            player.N();
                        }
                    }
                    // Toggles play-when-ready, so the same click both pauses and resumes.
                    player.U(!player.F());
                    return;
                }
                return;
            }
            case 4: {
                int defaultPosition = VideoPlayerFragment.DEFAULT_POSITION;
                o_2.g("this$0", videoPlayerFragment);
                b0_2 player = videoPlayerFragment.getViewModel().player;
                // -1 means there is no next item, so nothing is skipped and the controls are just
                // reshown.
                if (player != null && (player.b() != -1 ? 1 : 0) != 0) {
                    VideoPlayerBinding videoPlayerBinding = videoPlayerFragment.binding;
                    o_2.d(videoPlayerBinding);
                    videoPlayerBinding.progressBar.setProgress(0);
                    // While unprepared, the player is sought to the start of the next item,
                    // prepared and started directly.
                    if (videoPlayerFragment.needsPrepare) {
                        videoPlayerFragment.needsPrepare = false;
                        videoPlayerFragment.getViewModel().currentIndex = player.b();
                        player.i(videoPlayerFragment.getViewModel().currentIndex, 0L, false);
                        player.N();
                        player.U(true);
                        return;
                    }
                    int nextIndex = player.b();
                    if (nextIndex != -1) {
                        // If the next index equals the current one, the current item is restarted
                        // at its default position instead of moving on.
                        if (nextIndex == player.x()) {
                            player.i(player.x(), -9223372036854775807L, true);
                        } else {
                            player.k(nextIndex, 8);
                        }
                    }
                }
                // The hide timer is cancelled so the controls stay visible after the skip.
                Timer timer = videoPlayerFragment.controlsTimer;
                if (timer != null) {
                    timer.cancel();
                }
                videoPlayerFragment.showControls(true);
                return;
            }
            case 5: {
                int defaultPosition = VideoPlayerFragment.DEFAULT_POSITION;
                o_2.g("this$0", videoPlayerFragment);
                b0_2 player = videoPlayerFragment.getViewModel().player;
                // -1 means there is no previous item; only the controls are reshown.
                if (player != null && (player.c() != -1 ? 1 : 0) != 0) {
                    VideoPlayerBinding videoPlayerBinding = videoPlayerFragment.binding;
                    o_2.d(videoPlayerBinding);
                    videoPlayerBinding.progressBar.setProgress(0);
                    // While unprepared, the previous item is prepared from its start and played.
                    if (videoPlayerFragment.needsPrepare) {
                        videoPlayerFragment.needsPrepare = false;
                        videoPlayerFragment.getViewModel().currentIndex = player.c();
                        player.i(videoPlayerFragment.getViewModel().currentIndex, 0L, false);
                        player.N();
                        player.U(true);
                        return;
                    }
                    player.o(6);
                }
                Timer timer = videoPlayerFragment.controlsTimer;
                if (timer != null) {
                    timer.cancel();
                }
                videoPlayerFragment.showControls(true);
                return;
            }
            case 6: {
                int defaultPosition = VideoPlayerFragment.DEFAULT_POSITION;
                o_2.g("this$0", videoPlayerFragment);
                Utils utils = Utils.INSTANCE;
                if (Utils.isSingleClick()) {
                    // Both lock buttons share the same debounced toggle.
                    videoPlayerFragment.toggleLock();
                    return;
                }
                return;
            }
            case 7: {
                int defaultPosition = VideoPlayerFragment.DEFAULT_POSITION;
                o_2.g("this$0", videoPlayerFragment);
                Utils utils = Utils.INSTANCE;
                if (Utils.isSingleClick()) {
                    videoPlayerFragment.toggleLock();
                    return;
                }
                return;
            }
            default: {
                int defaultPosition = VideoPlayerFragment.DEFAULT_POSITION;
                o_2.g("this$0", videoPlayerFragment);
                Utils utils = Utils.INSTANCE;
                if (Utils.isSingleClick()) {
                    videoPlayerFragment.getViewModel().isPortrait = !videoPlayerFragment.getViewModel().isPortrait;
                    // 1 is portrait and 0 landscape, the values passed to setRequestedOrientation;
                    // the activity may be null if the fragment is detached.
                    videoPlayerFragment.originalOrientation = videoPlayerFragment.getViewModel().isPortrait ? 1 : 0;
                    Activity activity = videoPlayerFragment.q();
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
