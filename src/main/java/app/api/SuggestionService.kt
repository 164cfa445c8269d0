/*
 * The fixed output=toolbar query is sent on every call, and the user's text is added as q.
 */
package app.api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** Search suggestions as toolbar XML: <suggestion data="..."/> elements. */
interface SuggestionService {
    @GET("complete/search?output=toolbar")
    suspend fun getSearchEngines(@Query("q") query: String): Response<ResponseBody>
}
