package app.consent;

import app.databinding.FragmentDownloadingBinding;

/**
 * Reads the stored consent status.
 */
public final class ConsentStatusChecker {

    /**
     * Guards only loaded; the preference read itself happens outside the lock.
     */
    public final Object lock = new Object();
    public boolean loaded = false;

    public final com.google.android.gms.internal.consent_sdk.a_2 sdk;
    public final FragmentDownloadingBinding preferences;

    /**
     * Returns true if the stored consent status is 1 or 3. The status is only read once
     * {@code loaded} is set.
     */
    public final boolean hasConsent() {
        boolean loaded;
        synchronized (lock) {
            loaded = this.loaded;
        }
        int status;
        if (!loaded) {
            // Before loading finishes the status is treated as 0, so hasConsent returns false.
            status = 0;
        } else {
            status = sdk.b.getInt("consent_status", 0);
        }
        return status == 1 || status == 3;
    }

    public ConsentStatusChecker(
            com.google.android.gms.internal.consent_sdk.a_2 sdk, FragmentDownloadingBinding preferences) {
        this.sdk = sdk;
        this.preferences = preferences;
    }

}
