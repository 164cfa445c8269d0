/*
 * Exercises the database DAOs and the Retrofit services of the MainRepository that the app's
 * generated singleton component provides, so wiring, queries and ordering are checked together.
 * The database tests run inside runBlocking on Dispatchers.IO and assume an empty database at test
 * start. One test first writes an older-version file to check that it is migrated. The service
 * tests start LocalApiServer and point the base URL at it through a system property. They serve a
 * tiny HTML page from a JDK HttpServer, then read the extracted video info, the two download pages
 * and the search suggestions. tearDown stops both servers and clears the property.
 */
package com.example.downloader.data

import android.database.sqlite.SQLiteDatabase
import app.api.replacement.LocalApiServer
import app.di.SingletonCImpl
import com.example.downloader.DownloaderApp
import com.example.downloader.dialogs.bookmarks.Bookmark
import com.example.downloader.models.FileData
import com.example.downloader.models.FileDownloaded
import com.example.downloader.repositories.MainRepository
import com.example.downloader.ui.history.models.History
import com.example.downloader.ui.tabs.Tab
import com.example.downloader.ui.whatsapp.status.model.Status
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress

/**
 * The database and the API services of the program's singleton component, used through
 * MainRepository and the DAOs it hands out.
 */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    /**
     * The application Robolectric created for this test; its generated component supplies the
     * repository.
     */
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Set only by the service tests. tearDown's safe calls cover the tests that leave it null.
     */
    private var server: LocalApiServer? = null
    /**
     * The page server from servePage, kept so tearDown can stop it.
     */
    private var pages: HttpServer? = null

    /** The repository as the program's singleton component builds it (SingletonSwitchingProvider). */
    private fun repository() =
        ((context as DownloaderApp).generatedComponent() as SingletonCImpl).repositoryProvider.get() as MainRepository

    @After
    fun tearDown() {
        server?.stop()
        pages?.stop(0)
        // Cleared so this test's server address does not reach later tests in the same JVM.
        System.clearProperty("downloader.baseUrl")
    }

    @Test
    fun tabs() = runBlocking(Dispatchers.IO) {
        val repo = repository()
        // Each call returns the new row id. first > 0 and second > first, with the count of 2
        // below, show that two rows were added in order.
        val first = repo.deleteTab(Tab(pageUrl = "https://a.example", isSelected = true))
        val second = repo.deleteTab(Tab(pageUrl = "https://b.example"))
        assertTrue(first > 0 && second > first)
        assertEquals(2, repo.getTabCount())
        val selected = repo.getSelectedTab()!!
        selected.isSelected = false
        // Writing the row back with isSelected false leaves no tab selected, so getSelectedTab
        // returns null.
        repo.insertTab(selected)
        assertNull(repo.getSelectedTab())
        // Index 1 is the b.example tab, since the lists come back in id order.
        val b = repo.getTabs()[1]
        b.isSelected = true
        selected.pageUrl = "https://c.example"
        // Both tabs are updated in one call, and selected now carries the c.example address.
        repo.tabDatabase.updateTabs(b, selected)
        // Still in id order: the first tab, now at c.example, then b.example.
        assertEquals(listOf("https://c.example", "https://b.example"), repo.tabDatabase.getAllTabs().first().map { it.pageUrl })
        // The earliest tab is the first one inserted. first is a Long, hence toInt.
        assertEquals(first.toInt(), repo.getEarliestTabId().id)
        // Passing the earliest tab here removes it, leaving only the second id.
        repo.updateTab(repo.getEarliestTabId())
        assertEquals(listOf(second.toInt()), repo.getTabs().map { it.id })
        repo.tabDatabase.deleteAllTabs()
        assertEquals(0, repo.getTabCount())
    }

    @Test
    fun downloads() = runBlocking(Dispatchers.IO) {
        val repo = repository()
        val files = repo.downloadDatabase
        // The returned Long row id is kept for the delete by id below.
        val id = files.insertFileData(FileData(title = "clip.mp4", url = "https://v.example/clip.mp4")).toInt()
        // single() also asserts that this is the only row.
        val running = files.getAllFiles().first().single()
        running.percentage = 40
        // running was read back from the table, so it carries the generated id the update matches
        // on.
        files.updateFileData(running)
        assertEquals(40, repo.getPending().single().percentage)
        assertEquals(1, files.countFileData().first())
        files.deleteFileDataById(id)
        assertEquals(0, files.countFileData().first())

        val done = repo.fileDatabase
        done.insertFileDownloaded(FileDownloaded(title = "a.mp4", mimeType = "video/mp4", sourceType = "FACEBOOK", createdAt = 1))
        done.insertFileDownloaded(FileDownloaded(title = "b.mp4", mimeType = "video/mp4", sourceType = "FACEBOOK", createdAt = 2))
        done.insertFileDownloaded(FileDownloaded(title = "c.mp4", mimeType = "video/mp4", sourceType = "TIKTOK", createdAt = 3))
        // Only FACEBOOK rows, newest createdAt first: b (2) before a (1). The TIKTOK row c is left
        // out.
        assertEquals(listOf("b.mp4", "a.mp4"), repo.getFilesByCategory("FACEBOOK").map { it.title })
        // With FACEBOOK holding a=1 and b=2, and TIKTOK holding c=3, the result is c then b: one
        // row per source, the newest of each, newest first.
        assertEquals(listOf("c.mp4", "b.mp4"), done.getSourceGroups().first().map { it.title })
        // The copy keeps b's id, so inserting it overwrites b instead of adding a row, as the
        // single private file confirms.
        repo.insertDownloadedFile(repo.getFilesByCategory("FACEBOOK")[0].copy(isPrivate = true))
        assertEquals(listOf("b.mp4"), done.getPrivateFiles().first().map { it.title })
        // Non-private rows, newest first: c (3), then a (1).
        assertEquals(listOf("c.mp4", "a.mp4"), done.getNonPrivateVideos().first().map { it.title })
        // The new title comes first, then the old one, so c.mp4 becomes d.mp4.
        done.updateTitle("d.mp4", "c.mp4")
        done.deleteByTitle("a.mp4")
        assertEquals(listOf("d.mp4"), done.getNonPrivateVideos().first().map { it.title })
        // The private b.mp4 is FACEBOOK too, yet it survives, so this delete leaves private rows
        // alone. a.mp4 was already gone.
        done.deleteAllByCategory("FACEBOOK")
        assertEquals(1, done.getPrivateFiles().first().size)
        // d.mp4 is the only non-private row left; deleting it by id empties that list.
        done.deleteDataById(done.getNonPrivateVideos().first().single().id!!)
        assertTrue(done.getNonPrivateVideos().first().isEmpty())
    }

    @Test
    fun historyAndBookmarks() = runBlocking(Dispatchers.IO) {
        val repo = repository()
        repo.insertHistory(History(title = "A", link = "https://a.example"))
        repo.insertHistory(History(title = "B", link = "https://b.example"))
        // The row is found by link, the third argument, and gets the logo and new title, so A
        // becomes "A page".
        repo.updateHistory("logo.png", "A page", "https://a.example")
        val history = repo.mediaDatabase.getAllHistory().first()
        // Newest first: B, then the renamed A.
        assertEquals(listOf("B", "A page"), history.map { it.title })
        // Removing B leaves the A row, whose logo was set above.
        repo.mediaDatabase.deleteHistory(history[0])
        assertEquals(listOf("logo.png"), repo.mediaDatabase.getAllHistory().first().map { it.logo })
        // The repository's deleteAll empties the history list.
        repo.deleteAll()
        assertTrue(repo.mediaDatabase.getAllHistory().first().isEmpty())

        // The positive row id shows the bookmark was stored.
        assertTrue(repo.bookmarkDatabase.insertStatus(Bookmark(title = "A", url = "https://a.example")) > 0)
        // Matched by url, the third argument, like updateHistory above.
        repo.updateBookmark("logo.png", "A site", "https://a.example")
        val bookmark = repo.getBookmarkByUrl("https://a.example")!!
        assertEquals("A site" to "logo.png", bookmark.title to bookmark.logoUrl)
        // The overload taking a Bookmark changes the existing row, so the old url is gone and only
        // the new one is listed.
        repo.updateBookmark(bookmark.copy(url = "https://b.example"))
        assertNull(repo.getBookmarkByUrl("https://a.example"))
        assertEquals(listOf("https://b.example"), repo.getAllBookmarks().first().map { it.url })
        repo.deleteBookmark(bookmark)
        assertTrue(repo.getAllBookmarks().first().isEmpty())
    }

    @Test
    fun statuses() = runBlocking(Dispatchers.IO) {
        val repo = repository()
        val saved = Status("content://s/1", "one.jpg", "/saved/one.jpg", isDownloaded = true, date = 5)
        repo.insertStatuses(listOf(saved, Status("content://s/2", "two.mp4", "/wa/two.mp4", isVideo = true, date = 6)))
        // The copy dated 7 replaces saved rather than adding a row: only one downloaded status is
        // left, with date 7.
        repo.insertStatus(saved.copy(date = 7))
        assertEquals(listOf(7L), repo.getDownloadedStatuses().map { it.date })
        // Arguments are the new name, the uri, the new path and the old name. The row is then
        // found under its new path.
        repo.statusDatabase.updateStatus("uno.jpg", "content://s/1", "/saved/uno.jpg", "one.jpg")
        assertEquals("uno.jpg", repo.statusDatabase.getStatusByPath("/saved/uno.jpg")!!.name)
        assertTrue(repo.statusDatabase.getStatusByPath("/wa/two.mp4")!!.isVideo)
        // getStatuses holds a single row here. Deleting it empties the downloaded list, while
        // two.mp4 is still found by path afterwards.
        repo.deleteStatus(repo.getStatuses().first().single())
        assertTrue(repo.getDownloadedStatuses().isEmpty())
        repo.statusDatabase.deleteByPath("/wa/two.mp4")
        assertNull(repo.statusDatabase.getStatusByPath("/wa/two.mp4"))
    }

    @Test
    fun olderFileIsMigratedAndKeepsItsRows() = runBlocking(Dispatchers.IO) {
        // The file is written under the app's database name before the repository first opens it.
        val file = context.getDatabasePath("DownloaderAppDatabase")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            it.execSQL("CREATE TABLE `History` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `link` TEXT NOT NULL, `logo` TEXT NOT NULL)")
            it.execSQL("INSERT INTO History (title, link, logo) VALUES ('Old', 'https://old.example', '')")
            // Version 1 with only a History table, so the repository must upgrade this file rather
            // than create a new one.
            it.version = 1
        }
        val repo = repository()
        // The row from the old file survives the upgrade.
        assertEquals(listOf("Old"), repo.mediaDatabase.getAllHistory().first().map { it.title })
        // The Tab table, absent from the old file, now accepts inserts.
        assertTrue(repo.deleteTab(Tab()) > 0)
    }

    private fun servePage(html: String): String {
        // Port 0 lets the system pick a free port, read back from address below.
        val pages = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        pages.createContext("/") { exchange ->
            val body = (if (exchange.requestURI.path.endsWith(".mp4")) "x".repeat(1234) else html).toByteArray()
            exchange.responseHeaders.set("Content-Length", body.size.toString())
            // For HEAD, -1 tells HttpServer to send no body, while the Content-Length set above
            // still reports the size.
            exchange.sendResponseHeaders(200, if (exchange.requestMethod == "HEAD") -1 else body.size.toLong())
            exchange.responseBody.use { if (exchange.requestMethod != "HEAD") it.write(body) }
        }
        pages.start()
        // Kept so tearDown stops it.
        this.pages = pages
        return "http://127.0.0.1:${pages.address.port}/"
    }

    @Test
    fun servicesReachTheReplacements() = runBlocking {
        server = LocalApiServer.start()
        // Set before repository() is first called in this test, so the services are built against
        // LocalApiServer.
        System.setProperty("downloader.baseUrl", server!!.baseUrl())
        val site = servePage(
            "<html><head><title>Clip</title><meta property='og:image' content='/t.jpg'></head><body>" +
                "<video width='1280' height='720' src='/hd.mp4'></video><video width='640' height='360'><source src='/sd.mp4'></video></body></html>"
        )
        val repo = repository()

        // The page address is sent with a key, and the JSON's info object holds what was found on
        // that page.
        val info = repo.videoApi.fetchAllVideos(site + "watch", "key").body()!!.getAsJsonObject("info")
        assertEquals("Clip", info.get("title").asString)
        // The relative /t.jpg from og:image is resolved against the page address.
        assertEquals(site + "t.jpg", info.get("thumbnail").asString)
        val formats = info.getAsJsonArray("formats").map { it.asJsonObject }
        // A video's src attribute and a nested source element both count, in page order.
        assertEquals(listOf(site + "hd.mp4", site + "sd.mp4"), formats.map { it.get("url").asString })
        assertEquals(listOf(720, 360), formats.map { it.get("height").asInt })
        // 1234 is the body size the page server's .mp4 handler reports.
        assertEquals(1234L, formats[0].get("filesize").asLong)

        // The returned page has one link per quality inside the first "col-md-4 btns-download"
        // block, HD first.
        val getfvid = org.jsoup.Jsoup.parse(repo.facebookApi.getFacebookPage(site + "watch").string())
        assertEquals(listOf("Download in HD Quality", "Download in Normal Quality"),
            getfvid.getElementsByClass("col-md-4 btns-download")[0].children().map { it.text() })
        val fdown = org.jsoup.Jsoup.parse(repo.facebookMirrorApi.getMirrorPage(site + "watch").string())
        // In the mirror page, the second child of the first col-xs-12 block links the 360-pixel
        // file.
        assertEquals(site + "sd.mp4", fdown.getElementsByClass("col-xs-12")[0].children()[1].attr("href"))

        // A search for "cat videos" comes first. The later query for "cat" is then expected to
        // list it as a suggestion.
        repo.searchApi.getSearchEngines("cat videos")
        val suggestions = repo.searchApi.getSearchEngines("cat").body()!!.string()
        assertTrue(suggestions, suggestions.contains("<suggestion data=\"cat videos\"/>"))
    }

    @Test
    fun pageWithoutVideoIsAnError() = runBlocking {
        server = LocalApiServer.start()
        System.setProperty("downloader.baseUrl", server!!.baseUrl())
        val site = servePage("<html><body>nothing</body></html>")
        val response = withContext(Dispatchers.IO) { repository().videoApi.fetchAllVideos(site, "") }
        // A page with no video yields an unsuccessful response whose error body names the cause.
        assertFalse(response.isSuccessful)
        assertTrue(response.errorBody()!!.string().contains("No video found"))
    }
}
