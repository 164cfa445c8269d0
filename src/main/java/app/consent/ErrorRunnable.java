/*
 * Runnable that handles a consent error for the splash screen. It calls a on the error, casts a
 * field of the fragment to SplashHolder, logs, and restarts the splash countdown with the
 * activity's permission delay. Both mode branches run the same steps.
 */
package app.consent;

import android.util.Log;

import androidx.fragment.app.m1_2;

import app.ui.SplashHolder;
import checks.NullChecks;

import com.example.downloader.ui.activities.SplashActivity;
import com.google.android.gms.internal.consent_sdk.zzi;

public final class ErrorRunnable implements Runnable {
  public final int mode;
  public final m1_2 fragment;
  public final zzi error;

  public ErrorRunnable(m1_2 fragment, zzi error, int mode) {
    this.mode = mode;
    this.fragment = fragment;
    this.error = error;
  }

  @Override
  public final void run() {
    int mode = this.mode;
    m1_2 fragment = this.fragment;
    zzi error = this.error;
    switch (mode) {
      case 0: {
        error.a();
        SplashHolder holder = (SplashHolder) fragment.z;
        // Throws if the fragment holds no listener, before the activity is touched.
        NullChecks.checkNotNull("$listener", holder);
        Log.d("consentTrack", "onError: ");
        SplashActivity act = holder.activity;
        // take permissionDelayMs and start countdown again
        act.startCountdown(act.permissionDelayMs);
        return;
      }
      default: {
        error.a();
        SplashHolder holder = (SplashHolder) fragment.z;
        NullChecks.checkNotNull("$listener", holder);
        Log.d("consentTrack", "onError: ");
        SplashActivity act = holder.activity;
        // take permissionDelayMs and start countdown again
        act.startCountdown(act.permissionDelayMs);
        return;
      }
    }
  }
}
