/*
 * Holds the two navigation arguments of the folder videos screen, selectedFolderPath and
 * selectedFolderName, in a map that fromBundle fills from a Bundle. Each getter reads that map,
 * and equals, hashCode and toString all go through the getters. Two instances are equal when both
 * values match and each key is present in both or absent in both.
 */
package app.folder.ui;

import android.os.Bundle;

import java.util.HashMap;

public final class FolderVideosFragmentArgs implements androidx.navigation.NavArgs {
    /**
     * Only fromBundle fills this map. An instance from the no-argument constructor has no keys, so
     * both getters return null.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public FolderVideosFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    public static FolderVideosFragmentArgs fromBundle(Bundle bundle) {
        FolderVideosFragmentArgs __result = new FolderVideosFragmentArgs();
        bundle.setClassLoader(FolderVideosFragmentArgs.class.getClassLoader());
        // A key that is present with a null value is rejected with IllegalArgumentException. A
        // missing key falls back to an empty string, so after this method both keys always exist
        // in the map.
        if (bundle.containsKey("selectedFolderPath")) {
            String selectedFolderPath;
            selectedFolderPath = bundle.getString("selectedFolderPath");
            if (selectedFolderPath == null) {
                throw new IllegalArgumentException("Argument \"selectedFolderPath\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("selectedFolderPath", selectedFolderPath);
        } else {
            __result.arguments.put("selectedFolderPath", "");
        }
        if (bundle.containsKey("selectedFolderName")) {
            String selectedFolderName;
            selectedFolderName = bundle.getString("selectedFolderName");
            if (selectedFolderName == null) {
                throw new IllegalArgumentException("Argument \"selectedFolderName\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("selectedFolderName", selectedFolderName);
        } else {
            __result.arguments.put("selectedFolderName", "");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public final String getSelectedFolderPath() {
        return (String) arguments.get("selectedFolderPath");
    }

    @SuppressWarnings("unchecked")
    public final String getSelectedFolderName() {
        return (String) arguments.get("selectedFolderName");
    }

    @SuppressWarnings("unchecked")
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        FolderVideosFragmentArgs that = (FolderVideosFragmentArgs) object;
        // Key presence is compared before the values; a key that is missing on both sides counts
        // as a match.
        if (arguments.containsKey("selectedFolderPath") != that.arguments.containsKey("selectedFolderPath")) {
            return false;
        }
        if (getSelectedFolderPath() != null ? !getSelectedFolderPath().equals(that.getSelectedFolderPath()) : that.getSelectedFolderPath() != null) {
            return false;
        }
        if (arguments.containsKey("selectedFolderName") != that.arguments.containsKey("selectedFolderName")) {
            return false;
        }
        if (getSelectedFolderName() != null ? !getSelectedFolderName().equals(that.getSelectedFolderName()) : that.getSelectedFolderName() != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses only the values, with 0 for null, so an instance with no keys hashes to 31 * (31 *
        // 1 + 0) + 0 = 961.
        int result = 1;
        result = 31 * result + (getSelectedFolderPath() != null ? getSelectedFolderPath().hashCode() : 0);
        result = 31 * result + (getSelectedFolderName() != null ? getSelectedFolderName().hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "FolderVideosFragmentArgs{"
                + "selectedFolderPath=" + getSelectedFolderPath()
                + ", selectedFolderName=" + getSelectedFolderName()
                + "}";
    }
}
