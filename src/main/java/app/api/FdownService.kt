/*
 * Posts the page URL as the form field URLz. The raw HTML body comes back unparsed, for the caller
 * to scrape.
 */
package app.api

import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** fdown: an HTML page whose "col-xs-12" block links the video's files. */
interface FdownService {
    @FormUrlEncoded
    @POST("download.php")
    suspend fun getMirrorPage(@Field("URLz") url: String): ResponseBody
}
