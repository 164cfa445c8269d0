/*
 * Key listener for a seek bar preference that never consumes a key, since every path returns
 * false. Only action 0 is examined, and codes 21/22 (when not adjustable), 23 and 66 return
 * silently.
 */
package app.seekbar;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.preference.SeekBarPreference;

public final class SeekBarKeyListener implements View.OnKeyListener {
    public final SeekBarPreference preference;

    public SeekBarKeyListener(SeekBarPreference preference) {
        this.preference = preference;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() != 0) {
            return false;
        }

        SeekBarPreference preference = this.preference;

        if (!preference.mAdjustable && (keyCode == 21 || keyCode == 22)) {
            return false;
        }

        if (keyCode == 23 || keyCode == 66) {
            return false;
        }

        // Reached for any other key, including 21 and 22 when the preference is adjustable; it
        // only logs.
        Log.e("SeekBarPreference", "SeekBar view is null and hence cannot be adjusted.");
        return false;
    }
}
