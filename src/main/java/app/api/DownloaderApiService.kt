/*
 * Retrofit interface for the info endpoint. Returning Response keeps the HTTP status, so callers
 * can inspect a failure instead of catching an exception.
 */
package app.api

import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The video-info API: the formats of the videos on a page ({"info": {title, thumbnail(s), formats}}). */
interface DownloaderApiService {
    @GET("info")
    suspend fun fetchAllVideos(@Query("url") url: String, @Query("key") apiKey: String): Response<JsonObject>
}
