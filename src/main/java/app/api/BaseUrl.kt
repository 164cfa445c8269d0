/*
 * Lets one JVM-wide property redirect every service whose URL is passed through of, with no change
 * to the calling code.
 */
package app.api

/**
 * Where the API services are reached: the "downloader.baseUrl" system property when it is set (the
 * tests point it at the local replacements), else the URL the service is built with.
 */
object BaseUrl {
    @JvmStatic
    fun of(given: String): String = System.getProperty("downloader.baseUrl") ?: given
}
