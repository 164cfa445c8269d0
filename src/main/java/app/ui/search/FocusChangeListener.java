/*
 * Focus handler whose type selects one of three targets: the home screen's URL input binding, a
 * clear-icon helper, or a popup toggle helper. The target is stored as Object and cast on each
 * event, so the type passed to the constructor must match the object given.
 */
package app.ui.search;

import android.view.View;

import app.extensions.AppExtensions;
import app.ui.binding.HomeBinding;

import checks.NullChecks;

import com.example.downloader.ui.home.HomeFragment;

import input.ClearIconHelper;
import input.PopupToggleHelper;

public final class FocusChangeListener implements View.OnFocusChangeListener {

    public final int type;
    public final Object target;

    public FocusChangeListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.type) {
            case 0:
                HomeBinding $this$with = (HomeBinding) this.target;
                int defaultInt = HomeFragment.DEFAULT_INT;
                NullChecks.checkNotNullParameter("$this_with", $this$with);
                // Losing focus hides the soft keyboard and clears any error shown on the URL
                // input.
                if (!hasFocus) {
                    NullChecks.checkNotNull(view);
                    AppExtensions.hideKeyboard(view);
                    $this$with.urlInput.setError(null);
                }
                break;
            case 1:
                ClearIconHelper flashPowerHelper = (ClearIconHelper) this.target;
                // Icon visibility is recomputed on every focus change, gained or lost.
                flashPowerHelper.setIconVisible(flashPowerHelper.shouldShowIcon());
                break;
            default:
                PopupToggleHelper playerStatusDetection = (PopupToggleHelper) this.target;
                playerStatusDetection.focused = hasFocus;
                playerStatusDetection.refreshState();
                // On focus loss the popup is closed and popupDirty reset, after refreshState has
                // already seen the new focus value.
                if (!hasFocus) {
                    playerStatusDetection.setPopupShowing(false);
                    playerStatusDetection.popupDirty = false;
                }
                break;
        }
    }
}
