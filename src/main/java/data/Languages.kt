/*
 * Holds one read-only list that pairs each language's own name with its locale code; the list is
 * built once, when the object is first used.
 */
package data

import com.example.downloader.ui.language.model.Language

/** The languages the language screen offers; the code is what LocaleWrapper applies (preference "language"). */
object Languages {
    /**
     * Exposed to Java as a static field, without a getter.
     */
    @JvmField
    val languages = listOf(
        Language("English", "en"),
        Language("Español", "es"),
        Language("Français", "fr"),
        Language("Deutsch", "de"),
        Language("Português", "pt"),
        Language("Italiano", "it"),
        Language("Русский", "ru"),
        Language("Türkçe", "tr"),
        Language("हिन्दी", "hi"),
        Language("Bahasa Indonesia", "in"),
        Language("العربية", "ar")
    )
}
