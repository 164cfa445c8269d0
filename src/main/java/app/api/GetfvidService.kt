/*
 * Posts the page URL as the form field url and returns the raw HTML. A non-success status throws
 * HttpException instead of returning a body.
 */
package app.api

import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** getfvid: an HTML page whose "col-md-4 btns-download" block links the video's files. */
interface GetfvidService {
    @FormUrlEncoded
    @POST("downloader")
    suspend fun getFacebookPage(@Field("url") url: String): ResponseBody
}
