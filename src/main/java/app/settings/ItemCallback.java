/*
 * A callback that receives one ConsentForm through onItem.
 */
package app.settings;

import app.consent.ConsentForm;

public interface ItemCallback {
    void onItem(ConsentForm consentForm);
}
