/*
 * Navigation arguments for PinFragment, held in a map. fromBundle always fills modifyPin and
 * wantResult, copying each from the Bundle when present and defaulting to false. The getters,
 * equals, hashCode and toString all read those two flags.
 */
package app.vault2;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class PinFragmentArgs implements NavArgs {
    public final HashMap values = new HashMap();

    public static PinFragmentArgs fromBundle(Bundle bundle) {
        PinFragmentArgs pinFragmentArgs = new PinFragmentArgs();
        bundle.setClassLoader(PinFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("modifyPin")) {
            pinFragmentArgs.values.put("modifyPin", Boolean.valueOf(bundle.getBoolean("modifyPin")));
        } else {
            pinFragmentArgs.values.put("modifyPin", false);
        }
        if (bundle.containsKey("wantResult")) {
            pinFragmentArgs.values.put("wantResult", Boolean.valueOf(bundle.getBoolean("wantResult")));
        } else {
            pinFragmentArgs.values.put("wantResult", false);
        }
        return pinFragmentArgs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && PinFragmentArgs.class == obj.getClass()) {
            PinFragmentArgs pinFragmentArgs = (PinFragmentArgs) obj;
            // Two args differ if either flag's presence or value differs.
            if (this.values.containsKey("modifyPin") != pinFragmentArgs.values.containsKey("modifyPin") || isModifyPin() != pinFragmentArgs.isModifyPin() || this.values.containsKey("wantResult") != pinFragmentArgs.values.containsKey("wantResult")) {
                return false;
            }
            return isWantResult() == pinFragmentArgs.isWantResult();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: modifyPin true and wantResult false give (1 + 31) * 31 + 0 = 992.
        int i = ((isModifyPin() ? 1 : 0) + 31) * 31;
        return (isWantResult() ? 1 : 0) + i;
    }

    public final boolean isModifyPin() {
        // Unboxing assumes the key was filled; an instance not built by fromBundle has an empty
        // map and throws NullPointerException here.
        return ((Boolean) this.values.get("modifyPin")).booleanValue();
    }

    public final boolean isWantResult() {
        return ((Boolean) this.values.get("wantResult")).booleanValue();
    }

    @Override
    public final String toString() {
        return "PinFragmentArgs{modifyPin=" + isModifyPin() + ", wantResult=" + isWantResult() + "}";
    }
}
