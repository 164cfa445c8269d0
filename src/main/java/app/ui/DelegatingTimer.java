/*
 * A CountDownTimer that writes its remaining time into the callback on every tick and clears it to
 * zero before passing on the finish.
 */
package app.ui;

import android.os.CountDownTimer;

/**
 * The CountDownTimer behind CountDownTimerPausable: each tick records the time left, so a pause and a later start go on
 * from there, and the end is handed to the InterAdCallback.
 */
public final class DelegatingTimer extends CountDownTimer {
    public final InterAdCallback callback;

    public DelegatingTimer(InterAdCallback callback, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.callback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        callback.remainingMillis = millisUntilFinished;
    }

    @Override
    public void onFinish() {
        // Zeroed first, so the callback's onFinish already sees no time left.
        callback.remainingMillis = 0L;
        callback.onFinish();
    }
}
