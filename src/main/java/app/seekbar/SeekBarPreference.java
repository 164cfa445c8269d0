/*
 * Holds a seek-bar preference's range start, current value and touch flags as plain public fields.
 * Its one method turns the bar's progress into the stored value.
 */
package app.seekbar;

import android.widget.SeekBar;

/**
 * The state of a seek-bar preference that SeekBarListener's kind 0 drives: R8 merged the listener
 * of androidx.preference.SeekBarPreference into the app's SeekBarListener, and the library keeps
 * these members package-private. The app shows no preference screens, so nothing passes kind 0;
 * this holds only what that branch reads and writes.
 */
public class SeekBarPreference {
    public boolean mUpdatesContinuously;
    public boolean mTrackingTouch;
    public int mMin;
    public int mSeekBarValue;

    /** Takes the value the seek bar shows, counted from mMin. */
    public void syncValueInternal(SeekBar seekBar) {
        // For example, mMin 5 and progress 10 store 15.
        mSeekBarValue = mMin + seekBar.getProgress();
    }
}
