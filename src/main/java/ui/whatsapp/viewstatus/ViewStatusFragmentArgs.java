/*
 * Turns a navigation Bundle into typed arguments for the status viewer. fromBundle fills a map
 * with a status type and a start index, using defaults for absent keys. The getters, equals,
 * hashCode and toString all read that map.
 */
package ui.whatsapp.viewstatus;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.example.downloader.ui.whatsapp.status.enums.StatusType;

import java.io.Serializable;
import java.util.HashMap;

public final class ViewStatusFragmentArgs implements NavArgs {
    /**
     * Keys are "statusType" and "currentIndex". An instance made with the implicit constructor has
     * neither key, so getCurrentIndex then throws when unboxing null.
     */
    public final HashMap arguments = new HashMap();

    public static ViewStatusFragmentArgs fromBundle(Bundle bundle) {
        ViewStatusFragmentArgs viewStatusFragmentArgs = new ViewStatusFragmentArgs();
        // Setting the class loader lets the bundle rebuild a StatusType value stored as Parcelable
        // or Serializable.
        bundle.setClassLoader(ViewStatusFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("statusType")) {
            // The check depends only on the StatusType class, so in a given build it either always
            // passes or always throws.
            if (Parcelable.class.isAssignableFrom(StatusType.class) || Serializable.class.isAssignableFrom(StatusType.class)) {
                StatusType statusType = (StatusType) bundle.get("statusType");
                if (statusType != null) {
                    viewStatusFragmentArgs.arguments.put("statusType", statusType);
                } else {
                    throw new IllegalArgumentException("Argument \"statusType\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(StatusType.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
        } else {
            // An absent key defaults to IMAGE, whereas a key that is present with a null value
            // throws above.
            viewStatusFragmentArgs.arguments.put("statusType", StatusType.IMAGE);
        }
        if (bundle.containsKey("currentIndex")) {
            // getInt reads the index as a primitive int, and an absent key falls back to 0.
            viewStatusFragmentArgs.arguments.put("currentIndex", Integer.valueOf(bundle.getInt("currentIndex")));
        } else {
            viewStatusFragmentArgs.arguments.put("currentIndex", Integer.valueOf(0));
        }
        return viewStatusFragmentArgs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            Class<?> cls = obj.getClass();
            Class<?> cls2 = ViewStatusFragmentArgs.class;
            if (cls2 != cls) {
                return false;
            }
            ViewStatusFragmentArgs viewStatusFragmentArgs = (ViewStatusFragmentArgs) obj;
            // Key presence is compared before values, so an instance missing a key never equals
            // one that has it.
            if (this.arguments.containsKey("statusType") != viewStatusFragmentArgs.arguments.containsKey("statusType")) {
                return false;
            }
            if (getStatusType() != null ? !getStatusType().equals(viewStatusFragmentArgs.getStatusType()) : viewStatusFragmentArgs.getStatusType() != null) {
                return false;
            }
            if (this.arguments.containsKey("currentIndex") != viewStatusFragmentArgs.arguments.containsKey("currentIndex")) {
                return false;
            }
            return getCurrentIndex() == viewStatusFragmentArgs.getCurrentIndex();
        }
        return false;
    }

    public final int getCurrentIndex() {
        return ((Integer) this.arguments.get("currentIndex")).intValue();
    }

    public final StatusType getStatusType() {
        return (StatusType) this.arguments.get("statusType");
    }

    @Override
    public final int hashCode() {
        // Computes (statusHash + 31) * 31 + index. With no status type and index 2, the result is
        // 31 * 31 + 2 = 963.
        return getCurrentIndex() + ((((getStatusType() != null ? getStatusType().hashCode() : 0) + 31) * 31) + 0);
    }

    @Override
    public final String toString() {
        return "ViewStatusFragmentArgs{statusType=" + getStatusType() + ", currentIndex=" + getCurrentIndex() + "}";
    }
}
