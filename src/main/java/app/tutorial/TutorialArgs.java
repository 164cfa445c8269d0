/*
 * Typed navigation arguments for the tutorial screen, holding a required non-null TutorialScreen
 * array under the key "items". fromBundle() validates and unpacks a Bundle, and equality, hashing
 * and text all go through getItems().
 */
package app.tutorial;

import android.os.Bundle;
import android.os.Parcelable;

import com.example.downloader.ui.tutorial.TutorialScreen;

import androidx.navigation.NavArgs;

import java.util.Arrays;
import java.util.HashMap;

public final class TutorialArgs implements NavArgs {
    public final HashMap values = new HashMap();

    @SuppressWarnings("unchecked")
    public static TutorialArgs fromBundle(Bundle bundle) {
        TutorialArgs navArgs = new TutorialArgs();
        // The class loader is set so the Parcelable TutorialScreen elements can be unmarshalled.
        bundle.setClassLoader(TutorialArgs.class.getClassLoader());
        if (bundle.containsKey("items")) {
            Parcelable[] array = bundle.getParcelableArray("items");
            // The copy retypes the array; an element that is not a TutorialScreen throws
            // ArrayStoreException.
            TutorialScreen[] itemsArray = array != null ? Arrays.copyOf(array, array.length, TutorialScreen[].class) : null;
            if (itemsArray == null) {
                throw new IllegalArgumentException("Argument \"items\" is marked as non-null but was passed a null value.");
            }
            navArgs.values.put("items", itemsArray);
            return navArgs;
        }
        throw new IllegalArgumentException("Required argument \"items\" is missing and does not have an android:defaultValue");
    }

    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        TutorialArgs that = (TutorialArgs) object;
        if (this.values.containsKey("items") != that.values.containsKey("items")) return false;
        // Arrays inherit Object.equals, so this compares item array references, not contents.
        if (getItems() != null ? !getItems().equals(that.getItems()) : that.getItems() != null)
            return false;
        return true;
    }

    public String toString() {
        // Prints the array's default type-and-hash text, not its elements.
        return "TutorialFragmentArgs{items=" + getItems() + "}";
    }

    public TutorialScreen[] getItems() {
        return (TutorialScreen[]) this.values.get("items");
    }

    public int hashCode() {
        // With no items Arrays.hashCode(null) is 0, giving 31.
        return 31 + Arrays.hashCode(getItems());
    }
}
