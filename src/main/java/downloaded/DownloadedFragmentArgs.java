/*
 * Holds the navigation arguments of the downloaded-files screen in a map keyed by the one
 * argument, selectedCategory. fromBundle fills it from a Bundle: a missing key becomes an empty
 * string, and a key present with a null value is rejected. Equality, hash code and text form are
 * all derived from that single value.
 */
package downloaded;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class DownloadedFragmentArgs implements NavArgs {
    public final HashMap arguments;

    public DownloadedFragmentArgs() {
        this.arguments = new HashMap();
    }

    public static DownloadedFragmentArgs fromBundle(Bundle bundle) {
        DownloadedFragmentArgs downloadedFragmentArgs = new DownloadedFragmentArgs();
        bundle.setClassLoader(DownloadedFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("selectedCategory")) {
            String string = bundle.getString("selectedCategory");
            if (string != null) {
                downloadedFragmentArgs.arguments.put("selectedCategory", string);
            } else {
                throw new IllegalArgumentException("Argument \"selectedCategory\" is marked as non-null but was passed a null value.");
            }
        } else {
            downloadedFragmentArgs.arguments.put("selectedCategory", "");
        }
        return downloadedFragmentArgs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || DownloadedFragmentArgs.class != obj.getClass()) {
            return false;
        }
        DownloadedFragmentArgs downloadedFragmentArgs = (DownloadedFragmentArgs) obj;
        // Presence of the key must match first; two instances that both lack it are then equal,
        // since both values read as null.
        if (this.arguments.containsKey("selectedCategory") != downloadedFragmentArgs.arguments.containsKey("selectedCategory")) {
            return false;
        }
        return getSelectedCategory() != null ? getSelectedCategory().equals(downloadedFragmentArgs.getSelectedCategory()) : downloadedFragmentArgs.getSelectedCategory() == null;
    }

    public final String getSelectedCategory() {
        return (String) this.arguments.get("selectedCategory");
    }

    @Override
    public final int hashCode() {
        // Example: an empty category hashes to 31 + 0 = 31, which is the same as an absent one.
        return 31 + (getSelectedCategory() != null ? getSelectedCategory().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "DownloadedFragmentArgs{selectedCategory=" + getSelectedCategory() + "}";
    }
}
