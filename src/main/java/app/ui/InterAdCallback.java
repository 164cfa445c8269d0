package app.ui;

import app.extensions.CountDownTimerPausable;

import com.example.downloader.adsmanager.InterAdPair;

/**
 * A pausable countdown timer that also carries the ad pair, an owner and a kind tag.
 */
public final class InterAdCallback extends CountDownTimerPausable {
   public final InterAdPair adPair;
   public final int kind;
   public final Object owner;

   /**
    * Only stores its arguments. None of them are used inside this class.
    */
   public InterAdCallback(Object owner, InterAdPair adPair, int kind) {
      super();
      this.kind = kind;
      this.owner = owner;
      this.adPair = adPair;
   }
}
