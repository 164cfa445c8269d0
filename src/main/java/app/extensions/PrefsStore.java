/*
 * Keeps one app-wide SharedPreferences store with typed get and put helpers, plus static aliases
 * that all return the same instance. Each write goes through edit().apply(), which commits in
 * memory and saves to disk in the background.
 */
package app.extensions;

import android.content.Context;
import android.content.SharedPreferences;

import checks.NullChecks;

public final class PrefsStore {

    public static PrefsStore instance;

    public final SharedPreferences prefs;

    public PrefsStore(Context context) {
        NullChecks.checkNotNull(context);
        // The package name with "_preferences", opened in mode 0 (private), is the same file that
        // PreferenceManager.getDefaultSharedPreferences opens. Values written elsewhere through
        // the default preferences are therefore shared.
        SharedPreferences defaultSharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
        NullChecks.checkExpressionNotNull("getDefaultSharedPreferences(...)", defaultSharedPreferences);
        this.prefs = defaultSharedPreferences;
    }

    /** The one store of the app's settings; the PreferencesHelper names of every package point here. */
    public static synchronized PrefsStore getInstance(Context context) {
        // The context matters only on the first call; later calls return the stored instance
        // whatever context they pass.
        if (instance == null) instance = new PrefsStore(context.getApplicationContext());
        return instance;
    }

    public final void putString(String str, String str2) {
        // Throws NullPointerException on a null value, so null is never written.
        str2.getClass();
        this.prefs.edit().putString(str, str2).apply();
    }

    public final boolean getBoolean(String str, boolean z2) {
        return this.prefs.getBoolean(str, z2);
    }

    /**
     * Takes the default first and the key second, the reverse of SharedPreferences.getInt.
     */
    public final int getInt(int i, String str) {
        return this.prefs.getInt(str, i);
    }

    /**
     * A missing key returns an empty string rather than null.
     */
    public final String getString(String str) {
        return this.prefs.getString(str, "");
    }

    public final void putBoolean(String str, boolean z2) {
        this.prefs.edit().putBoolean(str, z2).apply();
    }

    /**
     * The value comes first and the key second, as saveLanguagePosition passes them.
     */
    public final void putInt(int i, String str) {
        this.prefs.edit().putInt(str, i).apply();
    }

    // browser: the other names the callers use for the store and its preferences
    public static PrefsStore getPrefs(Context context) {
        return getInstance(context);
    }

    public static PrefsStore of(Context context) {
        return getInstance(context);
    }

    public static PrefsStore getPreferences(Context context) {
        return getInstance(context);
    }

    public final SharedPreferences getSharedPreferences() {
        return this.prefs;
    }

    public final void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    // whatsapp: the language screen's choice (LocaleWrapper applies "language")
    public static void saveLanguage(Context context, String languageCode) {
        getInstance(context).putString("language", languageCode);
    }

    public static void saveLanguagePosition(Context context, int position) {
        // Stored under "lang_pos" as an int. Read it back with getInt(default, "lang_pos").
        getInstance(context).putInt(position, "lang_pos");
    }

    // downloads (wave 3)
    /** Set while PermissionBottomSheet is attached (onAttach until onDestroy). */
    public static boolean adLoaded;
}
