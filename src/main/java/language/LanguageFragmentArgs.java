/*
 * Holds navigation arguments for the language screen in a map with one boolean entry, fromSplash,
 * read from a Bundle with false as the default. equals, hashCode and toString all go through that
 * entry.
 */
package language;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class LanguageFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public static LanguageFragmentArgs fromBundle(Bundle bundle) {
        LanguageFragmentArgs languageFragmentArgs = new LanguageFragmentArgs();
        bundle.setClassLoader(LanguageFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("fromSplash")) {
            languageFragmentArgs.arguments.put("fromSplash", Boolean.valueOf(bundle.getBoolean("fromSplash")));
        } else {
            languageFragmentArgs.arguments.put("fromSplash", Boolean.FALSE);
        }
        return languageFragmentArgs;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && LanguageFragmentArgs.class == obj.getClass()) {
            LanguageFragmentArgs languageFragmentArgs = (LanguageFragmentArgs) obj;
            return this.arguments.containsKey("fromSplash") == languageFragmentArgs.arguments.containsKey("fromSplash") && getFromSplash() == languageFragmentArgs.getFromSplash();
        }
        return false;
    }

    /**
     * Unboxes the stored value, so an instance whose map lacks fromSplash, such as one made with
     * the plain constructor, throws NullPointerException here and in equals, hashCode and
     * toString.
     */
    public final boolean getFromSplash() {
        return (Boolean) this.arguments.get("fromSplash");
    }

    public final int hashCode() {
        // Gives 32 when fromSplash is true and 31 when it is false.
        return (getFromSplash() ? 1 : 0) + 31;
    }

    public final String toString() {
        return "LanguageFragmentArgs{fromSplash=" + getFromSplash() + "}";
    }
}
