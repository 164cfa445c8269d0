package app.ui;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.extensions.CountDownTimerPausable;

import com.example.downloader.adsmanager.InterAdPair;
import com.example.downloader.ui.activities.MainActivity;

/**
 * A pausable countdown timer that also carries the ad pair, an owner and a kind tag.
 */
public final class InterAdCallback extends CountDownTimerPausable {
   public final InterAdPair adPair;
   public final int kind;
   public final Object owner;

   /** Set once the countdown ran out and the ad was handed to the screen. */
   public boolean finished;

   /**
    * Stores its arguments: the owner is the fragment (or activity) the ad shows over.
    */
   public InterAdCallback(Object owner, InterAdPair adPair, int kind) {
      super();
      this.kind = kind;
      this.owner = owner;
      this.adPair = adPair;
   }

   // The screens call the countdown's start and pause under these names.
   public final void start2() {
      if (!finished) start();
   }

   public final void resume() {
      start2();
   }

   public final void onResume() {
      start2();
   }

   public final void onPause() {
      if (!isPaused) pause();
   }

   /** The countdown ran out: the loading cover goes and the interstitial shows over the owner's activity. */
   public final void onFinish() {
      finished = true;
      isPaused = true;
      Activity activity = owner instanceof Fragment ? ((Fragment) owner).getActivity()
              : owner instanceof Activity ? (Activity) owner : null;
      if (activity == null) return;
      if (activity instanceof MainActivity) ((MainActivity) activity).setAdLoadingVisible(false);
      adPair.showAd(activity, false);
      // The tutorial's Finish (kind 0) goes on behind the ad: the tutorial closes, as it does without one.
      if (owner instanceof com.example.downloader.ui.tutorial.TutorialFragment) ((com.example.downloader.ui.tutorial.TutorialFragment) owner).closeTutorial();
   }
}
