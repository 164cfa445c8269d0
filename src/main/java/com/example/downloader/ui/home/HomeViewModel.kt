/*
 * Holds the browser home screen's state: it looks up downloadable formats for a page URL, fetches
 * search suggestions, and saves bookmarks, history and tabs through MainRepository. getVideoInfo
 * and getVideoInfoFb call the video API and turn its JSON "formats" into FileData entries. When
 * the Facebook path fails, it falls back to scraping a page (getVideoInfoFb2) and then a mirror
 * page (getVideoInfoFb3). Results and status go to observers through the suggestions, loading and
 * messages flows. lastUrl and currentJob are shared by the lookup methods, so a new call replaces
 * or skips earlier work.
 */
package com.example.downloader.ui.home

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.downloader.dialogs.bookmarks.Bookmark
import com.example.downloader.enums.Website
import com.example.downloader.models.FileData
import com.example.downloader.repositories.MainRepository
import com.example.downloader.ui.history.models.History
import com.example.downloader.ui.tabs.Tab
import downloaders.AllVideoDownloader
import downloaders.FacebookDownloader
import downloaders.InstagramDownloader
import downloaders.TwitterDownloader
import app.extensions.StatusPaths
import app.extensions.toShortFileName
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import states.ErrorState
import states.LoadingState
import states.SuccessState
import java.util.ArrayList
import kotlin.math.min

/**
 * Every network and database call goes through the injected repository. All coroutines run in
 * viewModelScope, so they are cancelled when the ViewModel is cleared.
 */
class HomeViewModel(val repository: MainRepository) : ViewModel() {
    /**
     * This must be assigned before either video lookup runs. If it is unset, the lookup's catch
     * block handles the exception: getVideoInfo posts an ErrorState, and getVideoInfoFb falls back
     * to scraping.
     */
    lateinit var apiKey: String
    /**
     * This is set by callers, not by this class. getVideoInfo reads it to rewrite Pinterest URLs
     * and to pick the fixed tiktok or likee file name.
     */
    @JvmField var website: Website = Website.OTHER

    /**
     * This is the first stage of the Facebook chain. It fetches the API JSON itself, and any
     * exception in that path drops into getVideoInfoFb2. That includes a body that doesn't parse
     * as JSON or a missing "info" or "formats" key.
     */
    fun getVideoInfoFb(url: String, thumbnail: String) {
        viewModelScope.launch {
            try {
                val response = repository.videoApi.fetchAllVideos(url, apiKey)
                // The JSON is parsed before the success flag is checked, so an error body that
                // isn't JSON also throws into the fallback catch.
                val json = JSONObject(response.body().toString())
                val isSuccess = response.isSuccessful
                val errorOutput = response.errorBody()
                if (isSuccess && isActive) {
                    val suggestions = ArrayList<FileData>()
                    val videoInfo = json.getJSONObject("info")
                    var thumbnailUrl = ""
                    // A thumbnail passed in by the caller always wins. Next comes the API's
                    // "thumbnail" field, and otherwise the value stays an empty string.
                    if (thumbnail.isNotEmpty()) {
                        thumbnailUrl = thumbnail
                    } else if (videoInfo.has("thumbnail")) {
                        thumbnailUrl = videoInfo.getString("thumbnail")
                    }
                    Log.i(TAG, "getVideoInfoFb: thumbnail $thumbnailUrl")
                    val formats = videoInfo.getJSONArray("formats")
                    val lastIndex = formats.length()
                    // only the first audio-only format is offered
                    var audioCount = 0
                    for (i in 0 until lastIndex) {
                        val obj = formats.getJSONObject(i)
                        val protocol = obj.getString("protocol")
                        val link = obj.getString("url")
                        // Only plain HTTP formats are kept. Any protocol containing "dash" is
                        // skipped even if it also contains "http".
                        if (protocol.contains("http") && !protocol.contains("dash")) {
                            val fileData = FileData()
                            val format = obj.getString("format")
                            fileData.url = link
                            fileData.title = "facebook"
                            fileData.thumbnail = thumbnailUrl
                            fileData.website = url
                            // Formats reported as "unknown" are treated as mp4 video. Their
                            // quality comes from the format text, so "hd" gives "720" and anything
                            // else gives "480".
                            if (format.contains("unknown")) {
                                fileData.mimeType = "video/mp4"
                                fileData.quality = if (format.contains("hd")) "720" else "480"
                                suggestions.add(fileData)
                            }
                            // audioCount stops at 1, so after the first audio-only format every
                            // later one fails this test.
                            if (format.contains("audio only") && audioCount != 1) {
                                audioCount++
                                fileData.mimeType = "audio/mp4"
                                fileData.quality = "AUDIO"
                                suggestions.add(fileData)
                                Log.i(TAG, "getVideoInfoFB:audio data $fileData")
                            }
                        }
                    }
                    if (suggestions.isNotEmpty()) {
                        _errorMessage.value = SuccessState()
                        // distinct() removes entries that are equal under FileData's equality
                        // before the list is published.
                        _suggestions.value = ArrayList(suggestions.distinct())
                        // loading is set to true only when suggestions are actually published;
                        // resetState sets it back to false.
                        _loading.value = true
                    } else {
                        _errorMessage.value = ErrorState(errorOutput.toString())
                    }
                    Log.i(TAG, "getVideoInfoFb: Success")
                    Log.i(TAG, "getVideoInfoFb: $suggestions")
                } else {
                    // Clearing lastUrl lets getVideoInfo accept the same URL again, instead of
                    // silently returning on a repeat.
                    lastUrl = ""
                    Log.e(TAG, "getVideoInfoFb: Error " + json.getString("message"))
                    _errorMessage.value = ErrorState(errorOutput.toString())
                }
            } catch (e: Exception) {
                Log.e("HomeViewModel", "getVideoInfoFb: Exception", e)
                // The fallback runs inside the same coroutine, because getVideoInfoFb2 is a
                // suspend function. The status flag is cleared only after the whole fallback chain
                // returns.
                getVideoInfoFb2(url, thumbnail)
                StatusPaths.screenOpened = false
            }
        }
    }

    /**
     * This scrapes a Facebook page through facebookApi. Every child of the first element with the
     * download-button classes becomes one suggestion. If that element is missing, get(0) throws
     * and control passes to getVideoInfoFb3.
     */
    private suspend fun getVideoInfoFb2(url: String, thumbnail: String) {
        lateinit var suggestion: FileData
        val allSuggestions = ArrayList<FileData>()
        try {
            val response = repository.facebookApi.getFacebookPage(url)
            val links = org.jsoup.Jsoup.parse(response.string()).body().getElementsByClass("col-md-4 btns-download").get(0).children()
            for (i in 0 until links.size) {
                Log.i(TAG, "getVideoInfoFb: " + links[i].text())
                // Quality is read from the link text. For example, "Download HD" gives "720", text
                // containing "audio" gives "AUDIO", and anything else gives "480".
                val quality = if (links[i].text().toString().contains("audio")) "AUDIO"
                else if (links[i].text().toString().contains("HD")) "720" else "480"
                try {
                    // The mime type depends on position, not on the text: only the third link
                    // (index 2) is marked audio/mp4. Each title gets the current millisecond time
                    // appended.
                    suggestion = FileData(
                        title = "facebook_" + System.currentTimeMillis(),
                        mimeType = if (i == 2) "audio/mp4" else "video/mp4",
                        quality = quality,
                        url = links[i].attr("href"),
                        thumbnail = thumbnail,
                        website = url
                    )
                    allSuggestions.add(suggestion)
                } catch (exception: Exception) {
                    Log.e("HomeViewModel", "getVideoInfoFb: Exception while adding list", exception)
                }
            }
            Log.i(TAG, "getVideoInfoFb: $allSuggestions")
            // An empty link list publishes nothing and posts no error, so messages keeps whatever
            // state it last held.
            if (allSuggestions.isNotEmpty()) {
                _suggestions.value = allSuggestions
                _errorMessage.value = SuccessState()
                _loading.value = true
            }
        } catch (exception: Exception) {
            Log.e("HomeViewModel", "getVideoInfoFb: Exception", exception)
            getVideoInfoFb3(url, thumbnail)
            StatusPaths.screenOpened = false
        }
    }

    /**
     * This flow is public and writable; loading is the read-only view of it.
     */
    val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()

    /**
     * This is the URL of the lookup in progress or last finished. Every failure path resets it to
     * "" so the same URL can be tried again.
     */
    @JvmField var lastUrl: String = ""
    /**
     * This walks the XML with a pull parser and collects the "data" attribute of each <suggestion>
     * start tag, in document order. A null response gives an empty list.
     */
    private fun parseSuggestions(response: String?): ArrayList<String> {
        val suggestions = ArrayList<String>()
        if (response != null) {
            val parser = android.util.Xml.newPullParser()
            parser.setInput(response.reader())
            var eventType = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && parser.name == "suggestion") {
                    suggestions.add(parser.getAttributeValue(null, "data"))
                }
                eventType = parser.next()
            }
        }
        return suggestions
    }
    /**
     * This holds one of LoadingState, SuccessState or ErrorState, or null before the first lookup.
     * messages exposes this same mutable flow, not a read-only copy.
     */
    val _errorMessage = MutableStateFlow<Any?>(null)
    @JvmField val messages = _errorMessage
    private val _suggestions = MutableStateFlow<ArrayList<FileData>>(arrayListOf())
    val suggestions = _suggestions.asStateFlow()
    /**
     * In this class videoInfo is only ever reset to an empty FileData by resetState.
     */
    private val _videoInfo = MutableStateFlow(FileData())
    val videoInfo = _videoInfo.asStateFlow()
    /**
     * This is the general lookup. It filters out skipped hosts and repeated URLs, resets state,
     * then launches one cancellable job. That job rewrites the URL if needed, calls the video API
     * and publishes the formats it finds.
     */
    fun getVideoInfo(url: String, showToast: Boolean) {
        val websites = listOf("youtube.com", "https://youtu.be", "adultSwim.com", "alphaPorno.com", "eporner.com", "HellPorno.net", "lovehomeporn.com", "nubiles-porn.com", "porn.com", "pornerbros.com", "pornez.cam", "pornflip.com", "pornhd.com", "pornhub.com", "pornzog.com", "theporndude.com", "PornoVoisines.com", "pornotube.com", "pornoxo.com", "pornbox.com", "porn3dx.com", "pornzog.com", "upornia.com", "porntop.com", "porntube.com", "91porn.com", "sunporno.com", "hqporner.com", "youporn.com", "yourporn.com", "upornia.com", "tubepornclassic.com", "goodporn.to", "porntrex.com", "watchhindiporn.net", "feetporno.com", "feet9.com", "iwara.tv", "showup.tv", "rule34video.com", "xhamster.com", "x-tube.link", "xvideos.com", "xhvid.com", "txxx.com", "xnxx.com", "xxxymovies.com", "xxxtik.com", "here.xxx", "stripchat.com", "motherless.com", "recurbate.com", "hanime.tv", "hanimetv.com", "xanimu.com", "muchohentai.com", "ohentai.org", "sex.com", "daftsex.app", "daftsex.com", "mofosex.net", "villagesexvideos.com", "spankbang.com", "spankbank.com", "redgifs.com", "redtube.com", "tnaflix.com", "biqle.ru", "biqle.org", "beeg.com", "inflatevids.xyz", "peekvids.com", "manyvids.com", "murrtube.net", "noodlemagazine.com", "cableav.tv", "cam4.com", "camsoda.com", "myfreecams.com", "cambutterfly.co", "mydesi2.net", "emturbovid.com", "jable.tv", "chaturbate.com", "chaturbate.eu", "missav.com", "jav.guru", "javbangers.com", "javquick.com", "javsubbed.net", "xcadr.tv", "thisvid.com", "thisav.com", "Lewdinfluencers.com", "quartier-rouge.be", "laxd.com", "onlyfans.com", "boyfriendtv.com", "deepgoretube.site", "cloud.mail.ru", "perverzija.com", "javmix.tv", "tokyomotion.net", "goostream.net", "sickjunk.com", "xmegadrive.com", "ukdevilz.com", "erocast.me", "boundhub.com", "gaystream.pw", "koreanfakes.com", "mrdeepfakes.com", "empflix.com", "aznude.com")
        // Matching is a plain case-sensitive substring test against the whole URL. A hit returns
        // at once without touching any state or posting a message.
        val isOlTuboCaptcha = websites.any { url.contains(it) }
        if (isOlTuboCaptcha) {
            return
        }

        val isEqualUrl = url == lastUrl
        val isVideoInfoEmpty = suggestions.value.isEmpty()
        // For a repeated URL whose suggestions are already loaded, SuccessState is posted again so
        // observers can show the existing list without a new request.
        if (isEqualUrl && !isVideoInfoEmpty) {
            Log.i(TAG, "getVideoInfo: returned $url")
            _errorMessage.value = SuccessState()
            return
        }
        // For a repeated URL with no suggestions yet, the call is ignored and the running job is
        // left to finish.
        if (url == lastUrl) {
            return
        }

        Log.i(TAG, "getVideoInfo: url $url")
        Log.i(TAG, "getVideoInfo: *********")
        lastUrl = url
        resetState()
        if (showToast) {
            _errorMessage.value = LoadingState()
        }
        currentJob?.cancel()
        // Each new lookup cancels the previous job, so only the latest URL can publish
        // suggestions; the limiter (IO limited to two at once) is declared further down the
        // class.
        currentJob = viewModelScope.launch(limiter) {
            var videoUrl = url
            try {
                videoUrl = if (website == Website.PINTEREST && url.contains("--")) {
                    val slashIndex = url.indexOf("--") + 2
                    val endIndex = url.length

                    "https://www.pinterest.com/pin/${url.slice(slashIndex until endIndex)}"
                } else {
                    url
                }
            } catch (e: Exception) {
                Log.e("HomeViewModel", "getVideoInfo: Exception", e)
                lastUrl = ""
                StatusPaths.screenOpened = false
                _errorMessage.value = ErrorState(e.message.toString())
                return@launch
            }
            try {
                val infoText = repository.videoApi.fetchAllVideos(videoUrl, apiKey)
                val json = JSONObject(infoText.body().toString())
                val isSuccess = infoText.isSuccessful
                val errorOutput = infoText.errorBody()
                // A response that arrives after the job was cancelled is treated like an error, so
                // a stale job never publishes.
                if (!isSuccess || !isActive) {
                    lastUrl = ""
                    Log.e(TAG, "getVideoInfo: Error " + json.getString("message"))
                    _errorMessage.value = ErrorState(errorOutput.toString())
                    return@launch
                }
                val suggestions = ArrayList<FileData>()
                val videoInfo = json.getJSONObject("info")
                // The "thumbnails" array is required; if it is absent the outer catch reports an
                // error. With more than three entries the fourth one's url is used. Otherwise the
                // "thumbnail" field is used, or an empty string if that is missing.
                val thumbnail = videoInfo.getJSONArray("thumbnails").run {
                    when {
                        length() > 3 -> getJSONObject(3).getString("url")
                        videoInfo.has("thumbnail") -> videoInfo.getString("thumbnail")
                        else -> ""
                    }
                }
                Log.i(TAG, "getVideoInfo: thumbnail $thumbnail")
                // TikTok and Likee pages get a fixed name, and all others use the API title
                // shortened by toShortFileName. Any failure here falls back to "Video" rather than
                // aborting the lookup.
                val title = try {
                    val name = when {
                        website == Website.TIKTOK || url.contains("tiktok") -> "tiktok"
                        website == Website.LIKEE || url.contains("likee") -> "likee"
                        else -> videoInfo.getString("title")
                    }
                    name.toShortFileName()
                } catch (e: Exception) {
                    Log.e(TAG, "getVideoInfo:title ", e)
                    "Video"
                }
                // Pages without "formats" are read from "entries" instead; if both are missing,
                // the outer catch handles the exception.
                val formats = if (videoInfo.has("formats")) {
                    videoInfo.getJSONArray(
                        "formats"
                    )
                } else {
                    videoInfo.getJSONArray(
                        "entries"
                    )
                }
                var videoQuality = ""
                val lastIndex = formats.length()
                for (i in 0 until lastIndex) {
                    val obj = formats.getJSONObject(i)
                    val protocol = obj.getString("protocol")
                    if (protocol.contains("http") && !protocol.contains("dash")) {
                        val fileData = FileData()

                        // Any ext without "mp4" is labelled audio and then dropped by the next
                        // check, so this path never offers audio entries.
                        fileData.mimeType = if (obj.getString("ext").contains("mp4")) {
                            "video/mp4"
                        } else {
                            "audio/mp4"
                        }
                        if (fileData.mimeType != "audio/mp4") {
                            fileData.url = obj.getString("url")
                            try {
                                // Quality is the shorter side of the frame, so 1920x1080 gives
                                // "1080". If width or height is missing, the FileData default is
                                // kept.
                                fileData.quality =
                                    min(obj.getInt("width"), obj.getInt("height")).toString()
                            } catch (e: Exception) {
                                Log.e(TAG, "getVideoInfo:quality ", e)
                            }
                            fileData.title = title
                            fileData.thumbnail = thumbnail
                            // Only a quality different from the last kept one is added. For
                            // qualities 360, 360, 720 this keeps the first 360 and the 720; for
                            // 360, 720, 360 all three are kept.
                            if (videoQuality != fileData.quality || videoQuality.isEmpty()) {
                                videoQuality = fileData.quality

                                fileData.website = url
                                try {
                                    fileData.size = obj.getLong("filesize")
                                    // A negative filesize is stored as 0. A missing one leaves the
                                    // FileData default.
                                    if (fileData.size < 0) {
                                        fileData.size = 0
                                    }
                                } catch (e: Exception) {
                                    Log.e(TAG, "getVideoInfo: size ", e)
                                }

                                suggestions.add(fileData)
                            }
                        }
                    }
                }
                // For exactly this URL nothing is published. An empty ErrorState is posted only
                // when showToast is set.
                if (url == "https://vimeo.com/watch") {
                    if (showToast) {
                        _errorMessage.value = ErrorState("")
                    }
                    return@launch
                }
                if (suggestions.isNotEmpty()) {

                    _loading.value = true
                    _errorMessage.value = SuccessState()
                    _suggestions.value = suggestions
                } else {
                    _errorMessage.value = ErrorState(errorOutput.toString())
                }
                Log.i(TAG, "getVideoInfo: Success")
                Log.i(TAG, "getVideoInfo: $suggestions")
            } catch (e: Exception) {
                // The job is cancelled by a newer lookup, and this rethrow keeps that cancellation
                // from clearing lastUrl or posting an error.
                if (e is CancellationException) throw e
                Log.e("HomeViewModel", "getVideoInfo: Exception", e)
                lastUrl = ""
                StatusPaths.screenOpened = false
                _errorMessage.value = ErrorState(e.message.toString())
            }
        }
    }

    /**
     * Each downloader is created on first access to .value and is then reused for the life of the
     * ViewModel.
     */
    @JvmField val instagramDownloader = lazy {
        InstagramDownloader()
    }
    @JvmField val facebookDownloader = lazy {
        FacebookDownloader()
    }
    @JvmField val allVideoDownloader = lazy {
        AllVideoDownloader()
    }
    @JvmField val twitterDownloader = lazy {
        TwitterDownloader()
    }

    /**
     * This is the last Facebook fallback and reads the mirror page's first "col-xs-12" element.
     * Quality is "720" for link text containing "HD" and "480" otherwise. As in getVideoInfoFb2,
     * only index 2 is typed as audio.
     */
    suspend fun getVideoInfoFb3(url: String, thumbnail: String) {
        lateinit var suggestion: FileData
        val allSuggestions = ArrayList<FileData>()
        try {
            val response = repository.facebookMirrorApi.getMirrorPage(url)
            val res = org.jsoup.Jsoup.parse(response.string())
            Log.i(TAG, "getVideoInfoFb2: $res")
            val links = res.body().getElementsByClass("col-xs-12").get(0).children()
            for (i in 0 until links.size) {
                val quality = if (links[i].text().toString().contains("HD")) "720" else "480"
                try {
                    suggestion = FileData(
                        title = "facebook_" + System.currentTimeMillis(),
                        mimeType = if (i == 2) "audio/mp4" else "video/mp4",
                        quality = quality,
                        url = links[i].attr("href"),
                        thumbnail = thumbnail,
                        website = url
                    )
                    allSuggestions.add(suggestion)
                } catch (exception: Exception) {
                    Log.e("HomeViewModel", "getVideoInfoFb: Exception while adding list", exception)
                }
            }
            Log.i(TAG, "getVideoInfoFb2: $allSuggestions")
            if (allSuggestions.isNotEmpty()) {
                _suggestions.value = allSuggestions
                _errorMessage.value = SuccessState()
                _loading.value = true
            }
        } catch (exception: Exception) {
            Log.e("HomeViewModel", "getVideoInfoFb2: Exception", exception)
            lastUrl = ""
            StatusPaths.screenOpened = false
            _loading.value = false
            _errorMessage.value = ErrorState(exception.message.toString())
        }
    }

    /**
     * Clears loading, suggestions and videoInfo but not messages. The caller decides the next
     * status, for example LoadingState in getVideoInfo.
     */
    fun resetState() {
        _loading.value = false
        _suggestions.value = arrayListOf()
        _videoInfo.value = FileData()
    }

    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    private val limiter = Dispatchers.IO.limitedParallelism(2)
    /**
     * getVideoInfo and getSuggestions share this job, so starting either one cancels whatever the
     * other had running.
     */
    private var currentJob: Job? = null
    /**
     * The callback is called with false when a bookmark with the same URL already exists. It is
     * called with true only when the insert returns an id other than -1; on -1 it is never called.
     */
    fun addBookmark(
        bookmarkModel: Bookmark,
        callback: (Boolean) -> Unit
    ) {
        viewModelScope.launch {
            val checkIfExists = repository.getBookmarkByUrl(bookmarkModel.url)
            if (checkIfExists != null) {
                withContext(Dispatchers.Main) {
                    callback(false)
                }
            }
            else {

                Log.i(TAG, "addBookmark: $bookmarkModel")
                val site = bookmarkModel.title.toString()

                // The insert runs on the IO dispatcher, and the callback is then switched back to
                // Main.
                val id = withContext(Dispatchers.IO) { repository.bookmarkDatabase.insertStatus(bookmarkModel) }
                if (id != -1L)
                    withContext(Dispatchers.Main) {
                        callback(true)
                    }
            }
        }
    }

    /**
     * The callback is invoked only for a successful response, and a null body produces an empty
     * list. HTTP errors and exceptions are only logged, so the caller then gets no callback.
     */
    fun getSuggestions(
       query: String,
        callback: (ArrayList<String>) -> Unit
    ) {
        // A newer query cancels the one still running.
        currentJob?.cancel()
        currentJob = viewModelScope.launch(limiter) {
            try {
                val res = repository.searchApi.getSearchEngines(query)
                if(res.isSuccessful) {
                    val suggestionList = parseSuggestions(res.body()?.string())
                    withContext(Dispatchers.Main) {
                        callback(suggestionList)
                    }
                }
                else{
                    Log.e(TAG, "Response Error")
                }
            } catch (exception: Exception) {
                Log.e("HomeViewModel", "getSuggestions: Exception", exception)
            }
        }

    }
    /**
     * Fire-and-forget: the insert runs in viewModelScope and its result is neither returned nor
     * reported.
     */
    fun insertHistory(
        history: History
    ) {
        viewModelScope.launch {
            repository.insertHistory(history)
        }
    }
    /**
     * Passes only the logo, title and link of the given History to the repository's update.
     */
    fun updateHistoryByUrl(
        history:History
    ) {
        viewModelScope.launch {
            repository.updateHistory(history.logo,history.title,history.link)
        }
    }
    /**
     * Despite the name, this delegates to the repository's insertTab.
     */
    fun updateTab(
        tab: Tab
    ) {
        viewModelScope.launch {
            repository.insertTab(tab)
        }
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }
}
