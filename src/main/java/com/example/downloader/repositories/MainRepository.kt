package com.example.downloader.repositories

import app.api.DownloaderApiService
import app.api.FdownService
import app.api.GetfvidService
import app.api.SuggestionService
import app.bookmark.db.BookmarkDao
import app.bookmark.db.FileDataDao
import app.bookmark.db.FileDownloadedDaoImpl
import app.bookmark.db.HistoryDaoImpl
import app.bookmark.db.StatusDaoImpl
import app.bookmark.db.TabDaoImpl
import android.content.Context
import android.provider.MediaStore
import com.example.downloader.dialogs.bookmarks.Bookmark
import com.example.downloader.models.Bucket
import com.example.downloader.models.FileData
import com.example.downloader.models.FileDownloaded
import com.example.downloader.models.SpeedDial
import com.example.downloader.models.WebSite
import com.example.downloader.ui.history.models.History
import com.example.downloader.ui.tabs.Tab
import com.example.downloader.ui.whatsapp.status.model.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The view models' one door to the database and the API services. The DAOs are open to callers as
 * the *Database properties; the suspend functions run on the IO dispatcher, so they may be called
 * from the main thread.
 *
 * The tab functions go by the names the tab screens call them by: deleteTab stores a new tab and
 * returns its id, insertTab writes back a stored tab, updateTab removes one.
 */
class MainRepository(
    val tabDatabase: TabDaoImpl,
    val downloadDatabase: FileDataDao,
    val fileDatabase: FileDownloadedDaoImpl,
    val mediaDatabase: HistoryDaoImpl,
    val bookmarkDatabase: BookmarkDao,
    val statusDatabase: StatusDaoImpl,
    val videoApi: DownloaderApiService,
    val searchApi: SuggestionService,
    val facebookApi: GetfvidService,
    val facebookMirrorApi: FdownService,
) {
    private suspend fun <T> io(block: () -> T): T = withContext(Dispatchers.IO) { block() }

    suspend fun getTabs(): ArrayList<Tab> = io { tabDatabase.getTabs() }

    suspend fun getSelectedTab(): Tab? = io { tabDatabase.getSelectedTab() }

    suspend fun getTabCount(): Int = io { tabDatabase.getTabCount() }

    suspend fun getEarliestTabId(): Tab = io { tabDatabase.getEarliestTab() }

    suspend fun deleteTab(tab: Tab): Long = io { tabDatabase.insertTab(tab) }

    suspend fun insertTab(tab: Tab) = io { tabDatabase.updateTab(tab) }

    suspend fun updateTab(tab: Tab) = io { tabDatabase.deleteTab(tab) }

    suspend fun getPending(): List<FileData> = io { downloadDatabase.getPendingFiles() }

    suspend fun getFilesByCategory(category: String): ArrayList<FileDownloaded> =
        io { fileDatabase.getFilesByCategory(category) }

    /** Writes back a stored file (renamed, or moved in or out of the vault). */
    suspend fun insertDownloadedFile(file: FileDownloaded) = io { fileDatabase.updateFileDownloaded(file) }

    suspend fun insertHistory(history: History) = io { mediaDatabase.insertHistory(history) }

    suspend fun updateHistory(logo: String, title: String, link: String) =
        io { mediaDatabase.updateHistory(logo, title, link) }

    /** Clears the browsing history. */
    suspend fun deleteAll() = io { mediaDatabase.deleteAll() }

    fun getAllBookmarks(): Flow<List<Bookmark>> = bookmarkDatabase.getAllBookmarks()

    suspend fun getBookmarkByUrl(url: String): Bookmark? = io { bookmarkDatabase.getBookmarkByUrl(url) }

    suspend fun deleteBookmark(bookmark: Bookmark) = io { bookmarkDatabase.deleteBookmark(bookmark) }

    suspend fun updateBookmark(bookmark: Bookmark) = io { bookmarkDatabase.updateBookmark(bookmark) }

    suspend fun updateBookmark(logoUrl: String, title: String, url: String) =
        io { bookmarkDatabase.updateBookmark(logoUrl, title, url) }

    suspend fun insertStatus(status: Status) = io { statusDatabase.insertStatus(status) }

    suspend fun insertStatuses(statuses: List<Status>) = io { statuses.forEach { statusDatabase.insertStatus(it) } }

    suspend fun deleteStatus(status: Status) = io { statusDatabase.deleteStatus(status) }

    suspend fun deleteStatuses(statuses: List<Status>) = io { statuses.forEach { statusDatabase.deleteStatus(it) } }

    suspend fun getDownloadedStatuses(): List<Status> = io { statusDatabase.getDownloadedStatuses() }

    /** The saved statuses, again on every change. */
    fun getStatuses(): Flow<List<Status>> = statusDatabase.getStatuses()

    // browser
    /** The speed dials added on the speed-dial screen (the SpeedDial table), oldest first. */
    suspend fun getAllSpeedDials(): List<SpeedDial> = io {
        tabDatabase.database.query("SELECT name, address, id FROM SpeedDial ORDER BY id", null).use { c ->
            val list = ArrayList<SpeedDial>()
            while (c.moveToNext()) list.add(SpeedDial(c.getString(0), c.getString(1), c.getInt(2)))
            list
        }
    }

    /** Stores a site chosen on the speed-dial screen as a speed dial; its name is the site's name or host. */
    suspend fun addBookmarkItem(site: WebSite) = io {
        val name = site.name ?: android.net.Uri.parse(site.url).host?.removePrefix("www.") ?: site.url
        tabDatabase.database.openHelper.writableDatabase
            .execSQL("INSERT INTO SpeedDial (name, address) VALUES (?, ?)", arrayOf<Any>(name, site.url))
    }

    // player: the device's videos, read from MediaStore; each callback runs on the main thread.

    private fun queryVideos(context: Context, folderPath: String?): ArrayList<FileDownloaded> {
        val videos = ArrayList<FileDownloaded>()
        val projection = arrayOf(
            MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.SIZE, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DATE_MODIFIED
        )
        val selection = folderPath?.let { "${MediaStore.Video.Media.DATA} LIKE ?" }
        val args = folderPath?.let { arrayOf("$it/%") }
        context.contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, args,
            "${MediaStore.Video.Media.DATE_MODIFIED} DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val path = cursor.getString(2) ?: continue
                // a folder lists only its own files, not those of its subfolders
                if (folderPath != null && File(path).parent != folderPath) continue
                videos.add(
                    FileDownloaded(
                        id = cursor.getInt(0), title = cursor.getString(1) ?: File(path).name,
                        mimeType = cursor.getString(4) ?: "video/mp4", size = cursor.getLong(3),
                        filePath = path, createdAt = cursor.getLong(5) * 1000
                    )
                )
            }
        }
        return videos
    }

    suspend fun fetchAllVideos(context: Context, callback: (ArrayList<FileDownloaded>) -> Unit) {
        val videos = withContext(Dispatchers.IO) { queryVideos(context, null) }
        withContext(Dispatchers.Main) { callback(videos) }
    }

    /** One Bucket per folder that holds videos, in the order of their newest video. */
    suspend fun fetchAllVideosFolders(context: Context, callback: (ArrayList<Bucket>) -> Unit) {
        val folders = withContext(Dispatchers.IO) {
            queryVideos(context, null).mapNotNull { File(it.filePath).parentFile }.distinct()
                .mapTo(ArrayList()) { Bucket(it.path, it.name) }
        }
        withContext(Dispatchers.Main) { callback(folders) }
    }

    suspend fun getVideosFromFolder(context: Context, folderPath: String, callback: (ArrayList<FileDownloaded>) -> Unit) {
        val videos = withContext(Dispatchers.IO) { queryVideos(context, folderPath) }
        withContext(Dispatchers.Main) { callback(videos) }
    }
}
