/*
 * Plays one video status with a Media3 ExoPlayer and custom controls. onCreate reads the Status
 * from the arguments, onCreateView inflates and checks the layout, and onViewCreated builds a
 * player for the status Uri and attaches it to the PlayerView. It also wires the play, next,
 * previous, video and seek bar listeners. Playback follows the lifecycle: onStart adds the
 * playback listener, onPause stops playback, onResume restarts it, and onDestroyView releases the
 * player and drops the binding. A main-looper handler runs updateProgressLoop, which moves the
 * seek bar and current time every half second while the player plays.
 */
package com.example.downloader.ui.whatsapp.viewstatus;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.os.BundleCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentViewStatusVideoBinding;
import com.example.downloader.ui.whatsapp.status.model.Status;
import com.google.common.collect.ImmutableList;
import com.evdevio.location.mobile.call.locator.callerid.R;

import app.extensions.AppExtensions;

import checks.NullChecks;
import androidx.viewbinding.ViewBindings;



import app.seekbar.SeekBarListener;

import ui.whatsapp.viewstatus.VideoControlClickListener;
import ui.whatsapp.viewstatus.VideoPlaybackListener;

public final class ViewStatusVideoFragment
    extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView; each checkNotNull below relies on being
     * inside that window.
     */
    public FragmentViewStatusVideoBinding binding;
    public boolean autoPlay = true;
    public ExoPlayer player;
    /**
     * Same unit as the player position; while it is 0 or less, updateProgress skips drawing.
     */
    public long duration;
    public long savedPosition;
    /**
     * Bound to the main looper so the progress loop updates views on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable updateRunnable;
    public final VideoPlaybackListener playerListener;
    /**
     * While true, updateProgress leaves the seek bar and time text alone so a drag in progress is
     * not overwritten.
     */
    public boolean isSeeking;
    /** The status this instance plays, read from its own arguments in onCreate. */
    private Status status;

    public ViewStatusVideoFragment() {
        super();
        // Created once, so every post schedules the same Runnable object.
        this.updateRunnable = this::updateProgressLoop;
        this.playerListener = new VideoPlaybackListener(this);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        bundle = this.getArguments();
        if (bundle != null) {
            // API 33 and later use the type-safe getParcelable; older releases use the untyped
            // overload with a cast. Without arguments, status stays null.
            this.status = Build.VERSION.SDK_INT >= 33 ? BundleCompat.getParcelable(bundle, "status", Status.class) : (Status) bundle.getParcelable("status");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        NullChecks.checkNotNullParameter("inflater", inflater);
        View view = inflater.inflate(R.layout.fragment_view_status_video, container, false);
        // n tracks each lookup so the exception names the first required view missing from the
        // layout.
        int n = R.id.constraintLayout;
        ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, R.id.constraintLayout);
        if (constraintLayout != null) {
            n = R.id.imageViewNext;
            ImageView imageViewNext = ViewBindings.findChildViewById(view, R.id.imageViewNext);
            if (imageViewNext != null) {
                n = R.id.imageViewPlay;
                ImageView imageViewPlay = ViewBindings.findChildViewById(view, R.id.imageViewPlay);
                if (imageViewPlay != null) {
                    n = R.id.imageViewPrevious;
                    ImageView imageViewPrevious = ViewBindings.findChildViewById(view, R.id.imageViewPrevious);
                    if (imageViewPrevious != null) {
                        n = R.id.playerControls;
                        ConstraintLayout playerControls = ViewBindings.findChildViewById(view, R.id.playerControls);
                        if (playerControls != null) {
                            n = R.id.seekBar;
                            SeekBar seekBar = ViewBindings.findChildViewById(view, R.id.seekBar);
                            if (seekBar != null) {
                                n = R.id.textViewCurrentTime;
                                TextView textView = ViewBindings.findChildViewById(view, R.id.textViewCurrentTime);
                                if (textView != null) {
                                    n = R.id.textViewTotalTime;
                                    TextView textView2 = ViewBindings.findChildViewById(view, R.id.textViewTotalTime);
                                    if (textView2 != null) {
                                        n = R.id.videoView;
                                        PlayerView playerView = ViewBindings.findChildViewById(view, R.id.videoView);
                                        if (playerView != null) {
                                            this.binding = FragmentViewStatusVideoBinding.bind(view);
                                            return this.binding.getRoot();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // If the play button is found but imageViewPrevious is not, n still holds that view's ID
        // and the message names it.
        String resourceName = view.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Log.i("ViewStatusVideoFragment", "onDestroyView: ");
        // The listener is removed before release, and the player is nulled so later lifecycle
        // calls and the progress loop find no player once the view is gone.
        ExoPlayer playerEngine = this.player;
        if (playerEngine != null) {
            playerEngine.removeListener(this.playerListener);
            playerEngine.release();
        }
        this.player = null;
        this.binding = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.i("ViewStatusVideoFragment", "onPause: ");
        ExoPlayer playerEngine = this.player;
        if (playerEngine != null) {
            // The play icon is marked selected as playback stops.
            NullChecks.checkNotNull(this.binding);
            ((ImageView) this.binding.imageViewPlay).setSelected(true);
            playerEngine.setPlayWhenReady(false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        ExoPlayer playerEngine = this.player;
        // Playback restarts whenever a player exists, even if the user had paused it before the
        // fragment was paused.
        if (playerEngine != null) {
            playerEngine.setPlayWhenReady(true);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        ExoPlayer playerEngine = this.player;
        if (playerEngine != null) {
            playerEngine.addListener(this.playerListener);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        NullChecks.checkNotNullParameter("view", view);
        Status current = this.status;
        // status may be null if no arguments were given; the log then shows null.
        Log.i("ViewStatusVideoFragment", "setupPlayer: " + (current != null ? current.getUri() : null));
        NullChecks.checkNotNull(this.binding);
        Context context = this.binding.getRoot().getContext();
        ExoPlayer.Builder builder = new ExoPlayer.Builder(context);
        // build() may be called once, so this builder backs exactly one player.
        ExoPlayer playerEngine = builder.build();
        Status playing = this.status;
        Uri uri = Uri.parse(playing != null ? playing.getUri() : null);
        MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
        mediaItemBuilder.setUri(uri);
        ImmutableList<MediaItem> mediaItems = ImmutableList.of(mediaItemBuilder.build());
        // true resets playback to the item's default start position; prepare starts loading, and
        // playback begins once onResume sets playWhenReady.
        playerEngine.setMediaItems(mediaItems, true);
        playerEngine.prepare();
        this.player = playerEngine;
        NullChecks.checkNotNull(this.binding);
        ((PlayerView) this.binding.videoView).setPlayer(this.player);
        // Each control gets its own listener, told apart by the second argument: 0 play, 1 next, 2
        // previous, 3 the video surface.
        NullChecks.checkNotNull(this.binding);
        ((ImageView) this.binding.imageViewPlay).setOnClickListener(new VideoControlClickListener(this, 0));
        NullChecks.checkNotNull(this.binding);
        ((ImageView) this.binding.imageViewNext).setOnClickListener(new VideoControlClickListener(this, 1));
        NullChecks.checkNotNull(this.binding);
        ((ImageView) this.binding.imageViewPrevious).setOnClickListener(new VideoControlClickListener(this, 2));
        NullChecks.checkNotNull(this.binding);
        ((PlayerView) this.binding.videoView).setOnClickListener(new VideoControlClickListener(this, 3));
        // Seek bar changes go to a SeekBarListener bound to this fragment.
        NullChecks.checkNotNull(this.binding);
        ((SeekBar) this.binding.seekBar).setOnSeekBarChangeListener(new SeekBarListener(this, 2));
    }

    /**
     * Converts a position to a seek bar value of 0 to 100: 30000 of 120000 gives 100*30000/120000
     * = 25. Multiplying first keeps precision; the division truncates, so 59999 of 120000 gives
     * 49.
     */
    public final void updateProgress(long l) {
        if (this.isSeeking) {
            return;
        }
        long duration = this.duration;
        if (duration > 0L) {
            int n = (int) (100 * l / duration);
            NullChecks.checkNotNull(this.binding);
            ((SeekBar) this.binding.seekBar).setProgress(n);
            NullChecks.checkNotNull(this.binding);
            ((TextView) this.binding.textViewCurrentTime).setText(AppExtensions.formatDuration(l));
        }
    }

    /** The progress loop started by VideoPlaybackListener: the seek bar follows the player every half second while it plays. */
    private void updateProgressLoop() {
        // Returns quietly once the player or view is gone, so a post that lands after
        // onDestroyView does nothing.
        ExoPlayer playerEngine = this.player;
        if (playerEngine == null || this.binding == null) {
            return;
        }
        updateProgress(playerEngine.getCurrentPosition());
        // Reschedules itself only while playing; after a pause or the end of the video the loop
        // stops until updateRunnable is posted again.
        if (playerEngine.isPlaying()) {
            handler.postDelayed(updateRunnable, 500L);
        }
    }
}
