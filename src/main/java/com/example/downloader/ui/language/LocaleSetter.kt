/*
 * Changes both the JVM default locale and the application context's resources, so later lookups
 * through either use langCode; activities already on screen keep their own resources until they
 * are recreated.
 */
package com.example.downloader.ui.language

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/** Applies the picked language to the running app's resources; LocaleWrapper applies it to each new activity. */
@Suppress("DEPRECATION")
fun setLocale(context: Context, langCode: String) {
    val locale = Locale(langCode)
    Locale.setDefault(locale)
    val resources = context.applicationContext.resources
    val configuration = Configuration(resources.configuration)
    configuration.setLocale(locale)
    // updateConfiguration is deprecated, hence the @Suppress; it changes the shared Resources in
    // place.
    resources.updateConfiguration(configuration, resources.displayMetrics)
}
