/*
 * Reads the stored language code and returns a context whose configuration uses that locale.
 */
package locale;

import android.content.Context;
import android.content.res.Configuration;

import app.extensions.PrefsStore;

import java.util.Locale;

/**
 * Gives each activity a context in the language the user picked (preference "language"; the
 * device language while none is picked).
 */
public final class LocaleWrapper {
    public final Context appContext;

    public LocaleWrapper(Context appContext) {
        this.appContext = appContext;
    }

    public final Context wrapContext(Context base) {
        String language = PrefsStore.getInstance(appContext).getString("language");
        if (language.isEmpty()) {
            return base;
        }
        Locale locale = new Locale(language);
        // This also changes the process-wide default locale, so text formatted through
        // Locale.getDefault() follows the chosen language, not only resources.
        Locale.setDefault(locale);
        // Copies the base configuration so that only the locale differs from it.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }
}
