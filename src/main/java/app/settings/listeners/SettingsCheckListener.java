/*
 * Checked-change handler whose behaviour is chosen by kind, with the meaning of target depending
 * on that kind. Kinds 0 and 1 treat target as a PrefsStore and save the new state under wifi_check
 * or scan_file. Any other kind treats target as a Chip and passes the event on to the listener
 * stored inside that chip. A target that does not match its kind fails with a ClassCastException
 * when the box is toggled.
 */
package app.settings.listeners;

import android.widget.CompoundButton;

import app.extensions.PrefsStore;

import com.google.android.material.chip.Chip;

import checks.NullChecks;

public final class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final Object target;
    public final int kind;

    public SettingsCheckListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /** Save the Wi-Fi check setting. */
    private static void saveWifiCheck(PrefsStore tinyDB,
                                      CompoundButton compoundButton, boolean isChecked) {
        NullChecks.checkParameter("$tinyDB", tinyDB);
        // The stored value is the new checked state, so the preference always mirrors the switch
        // after each toggle.
        tinyDB.setBoolean("wifi_check", isChecked);
    }

    /** Set scan file */
    private static void saveScanFile(PrefsStore tinyDB,
                                     CompoundButton compoundButton, boolean isChecked) {
        NullChecks.checkParameter("$tinyDB", tinyDB);
        tinyDB.setBoolean("scan_file", isChecked);
    }

    /** Pass the change on to the chip's own listener, if it has one. */
    private static void forwardToChipListener(Chip chip, CompoundButton compoundButton, boolean isChecked) {
        // Chip keeps its listener private (the merged class read it directly)
        CompoundButton.OnCheckedChangeListener listener;
        try {
            // The field is looked up by name on each event. If it is missing or unreadable, the
            // exception leaves listener null and the event is dropped.
            java.lang.reflect.Field field = Chip.class.getDeclaredField("onCheckedChangeListener");
            field.setAccessible(true);
            listener = (CompoundButton.OnCheckedChangeListener) field.get(chip);
        } catch (ReflectiveOperationException e) {
            listener = null;
        }

        // A chip with no listener stored also leaves the event unhandled, without any error.
        if (listener != null) {
            listener.onCheckedChanged(compoundButton, isChecked);
        }
    }


    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (kind) {
            default:
                forwardToChipListener((Chip) target, compoundButton, isChecked);
                break;
            case 0:
                saveWifiCheck((PrefsStore) target, (CompoundButton)
                        compoundButton, isChecked);
                break;
            case 1:
                saveScanFile((PrefsStore) target, (CompoundButton)
                        compoundButton, isChecked);
                break;
        }
    }
}
