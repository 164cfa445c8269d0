/*
 * Runnable that empties the PinFragment's pinInput state; every action value does the same thing,
 * so the switch only selects an equivalent branch.
 */
package app.vault2;

import checks.NullChecks;

import com.example.downloader.ui.vault.pin.PinFragment;

public final class ClearPinRunnable implements Runnable {
    public final int action;
    public final PinFragment fragment;

    public ClearPinRunnable(PinFragment fragment, int type) {
        this.action = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Each branch first fails on a null fragment, then sets pinInput to the empty string.
        switch (action) {
            case 0:
                NullChecks.checkParameter("this$0", fragment);
                fragment.pinInput.setValue("");
                break;
            case 1:
                NullChecks.checkParameter("this$0", fragment);
                fragment.pinInput.setValue("");
                break;
            default:
                NullChecks.checkParameter("this$0", fragment);
                fragment.pinInput.setValue("");
                break;
        }
    }
}
