/*
 * Runs downloads as a foreground service. Each start command carries a FileData and an action, and
 * the matching start, resume, pause or cancel runs as a coroutine on serviceScope's IO dispatcher.
 * Running tasks are tracked in tasks by FileData id and call back through DownloadEventHandler.
 * Progress is saved to the FileData table and shown in one shared progress notification.
 * Completion records a FileDownloaded, scans the file into the media store unless turned off, and
 * posts a notification for that file. Failure marks the row. Whenever tasks becomes empty, the
 * service leaves the foreground and removes the progress notification.
 */
package com.example.downloader.downloader

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import app.bookmark.db.FileDataDao
import app.bookmark.db.FileDownloadedDaoImpl
import app.download.DownloadServiceBase
import app.download.DownloadTask
import app.download.DownloadTaskHolder
import app.extensions.PrefsStore
import app.extensions.StatusPaths
import app.extensions.formatFileSize
import app.extensions.scanMediaFiles
import com.evdevio.location.mobile.call.locator.callerid.R
import com.example.downloader.enums.Download
import com.example.downloader.enums.Website
import com.example.downloader.models.FileData
import com.example.downloader.models.FileDownloaded
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.utils.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.io.File

/**
 * Downloads the files the app is started with: Intent action = a Download name, extra "data" = the
 * FileData. Each download is a DownloadTask; its progress is written to the FileData table and
 * shown in the "Downloading_channel" notification; a finished file is recorded as FileDownloaded
 * and announced in the "Downloaded_channel" notification.
 */
class DownloadService : DownloadServiceBase(), DownloadEventHandler {
    lateinit var downloadingNotificationBuilder: NotificationCompat.Builder
    lateinit var downloadedNotificationBuilder: NotificationCompat.Builder
    lateinit var downloadingLayout: RemoteViews
    lateinit var downloadedLayout: RemoteViews
    lateinit var fileDao: FileDataDao
    lateinit var fileDownloadedDao: FileDownloadedDaoImpl

    /**
     * SupervisorJob stops one failed coroutine from cancelling the others; all of them are
     * cancelled in onDestroy.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Keyed by FileData id. Whether it is empty decides if the progress notification and
     * foreground state stay.
     */
    private val tasks = HashMap<Int, DownloadTaskHolder>()
    /**
     * Time of the last progress notification, used to throttle updates in onProgress.
     */
    private var lastNotified = 0L

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(NotificationManager::class.java)
            manager.createNotificationChannel(NotificationChannel(DOWNLOADING_CHANNEL, getString(R.string.downloading), NotificationManager.IMPORTANCE_LOW))
            manager.createNotificationChannel(NotificationChannel(DOWNLOADED_CHANNEL, getString(R.string.completed), NotificationManager.IMPORTANCE_DEFAULT))
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        @Suppress("DEPRECATION")
        val data = intent?.getParcelableExtra<FileData>("data") ?: return START_NOT_STICKY
        // Actions that aren't a Download name are ignored.
        when (intent.action) {
            Download.START.name -> serviceScope.launch { start(data) }
            Download.RESUME.name -> serviceScope.launch { resume(data) }
            Download.PAUSE.name -> serviceScope.launch { pause(data) }
            Download.CANCEL.name -> serviceScope.launch { cancel(data) }
        }
        return START_NOT_STICKY
    }

    private suspend fun start(data: FileData) {
        // Status values written here: 0 on start or resume, 4 on pause, 3 on failure and 5 on
        // completion.
        data.status = 0
        // The trailing slash lets filePath + title form the full file path, as cancel and
        // onCompleted build it.
        data.filePath = File(StatusPaths.getBasePath()).path + "/"
        data.title = fileName(data)
        // The new row's id becomes the task's key in tasks.
        data.id = fileDao.insertFileData(data).toInt()
        Log.i(TAG, "start: $data")
        run(data)
    }

    private suspend fun resume(data: FileData) {
        val id = data.id ?: return
        // Resuming a task that is already running does nothing. A download that never got a
        // filePath is started afresh, which inserts a new row.
        if (tasks[id]?.task?.running == true) return
        if (data.filePath.isEmpty()) {
            start(data)
            return
        }
        data.status = 0
        fileDao.updateFileData(data)
        run(data)
    }

    private fun run(data: FileData) {
        val task = DownloadTask(this, data, fileDao)
        // Registered before the first notification, so showProgress and later callbacks find a
        // running task.
        tasks[data.id!!] = DownloadTaskHolder(task)
        // first = true puts the service in the foreground with the progress notification before
        // the task starts.
        showProgress(data, true)
        task.start()
    }

    private suspend fun pause(data: FileData) {
        // Removing the holder first means a late onFailed from the stopped task finds no match and
        // is ignored.
        val task = data.id?.let { tasks.remove(it) }?.task
        task?.stop()
        // Prefers the task's own FileData, which has the latest progress, over the copy that came
        // with the intent.
        val current = task?.fileData ?: data
        current.status = 4
        fileDao.updateFileData(current)
        removeProgressIfIdle(current)
    }

    private suspend fun cancel(data: FileData) {
        val id = data.id ?: return
        val task = tasks.remove(id)?.task
        task?.stop()
        fileDao.deleteFileDataById(id)
        // A completed file (status 5) stays on disk and only its row is deleted. The status read
        // is the one from the intent's copy.
        if (data.status != 5) File(data.filePath + data.title).delete()
        removeProgressIfIdle(data)
    }

    override fun onProgress(task: DownloadTask) {
        val data = task.fileData
        // A copy is written because the task keeps changing its FileData while the IO coroutine
        // runs, so the row gets the values as of this callback.
        serviceScope.launch { fileDao.updateFileData(data.copy()) }
        val now = System.currentTimeMillis()
        // Throttled to one notification update per 500 ms, except that reaching 100% always
        // updates. Example: callbacks at 0, 200 and 600 ms update at 0 and 600.
        if (now - lastNotified >= 500 || data.percentage == 100) {
            lastNotified = now
            showProgress(data, false)
        }
    }

    override fun onCompleted(task: DownloadTask) {
        val data = task.fileData
        serviceScope.launch {
            // Removed before removeProgressIfIdle runs, so the last task to finish lets the
            // service leave the foreground.
            tasks.remove(data.id)
            data.status = 5
            data.percentage = 100
            fileDao.updateFileData(data.copy())
            fileDownloadedDao.insertFileDownloaded(
                FileDownloaded(
                    title = data.title,
                    mimeType = data.mimeType,
                    quality = data.quality,
                    size = data.size,
                    website = data.website,
                    filePath = data.filePath,
                    sourceType = sourceType(data.website),
                )
            )
            // the settings' sync to gallery (on unless turned off)
            if (PrefsStore.getPrefs(this@DownloadService).getBoolean("scan_file", true)) scanMediaFiles(listOf(data.filePath + data.title))
            removeProgressIfIdle(data)
            showDone(data)
            // the open screens tell of it (HomeMainFragment's and SettingsFragment's snackbar)
            Utils.nullStateFlow.value = data.copy()
        }
    }

    override fun onFailed(task: DownloadTask, error: Exception) {
        val data = task.fileData
        serviceScope.launch {
            // Ignores failures from a task that was paused, cancelled or replaced, so a stopped
            // task can't overwrite the status that pause or cancel wrote.
            if (tasks[data.id]?.task !== task) return@launch
            tasks.remove(data.id)
            data.status = 3
            fileDao.updateFileData(data.copy())
            removeProgressIfIdle(data)
        }
    }

    private fun showProgress(data: FileData, first: Boolean) {
        downloadingLayout.setTextViewText(R.id.textViewTitle, data.title)
        // The bar is indeterminate when the total size is unknown (0 or less).
        downloadingLayout.setProgressBar(R.id.progressBar, 100, data.percentage, data.size <= 0)
        downloadingLayout.setTextViewText(
            R.id.textViewInfo,
            getString(R.string.notification_size_text, formatFileSize(data.downloadedSize), formatFileSize(data.size))
        )
        val notification = downloadingNotificationBuilder.setCustomContentView(downloadingLayout).build()
        // Later updates are posted only while a task remains, so a late progress call can't bring
        // back a notification that removeProgressIfIdle took down.
        if (first) {
            // The data-sync service type is passed from Android 10 on; earlier versions get 0.
            ServiceCompat.startForeground(this, PROGRESS_ID, notification,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC else 0)
        } else if (tasks.isNotEmpty()) {
            notify(PROGRESS_ID, notification)
        }
    }

    private fun showDone(data: FileData) {
        downloadedLayout.setTextViewText(R.id.textViewTitle, data.title)
        downloadedLayout.setTextViewText(R.id.textViewInfo, formatFileSize(data.size))
        // a tap opens the file's category, by an intent of its own (the request code of the other two is 1 or 0)
        val open = Intent(this, MainActivity::class.java).setAction("ACTION_SHOW_DOWNLOADS_PROGRESS_FRAGMENT").addFlags(67141632)
            .putExtra("open_downloaded", true).putExtra("selectedCategory", sourceType(data.website))
        downloadedNotificationBuilder.setContentIntent(PendingIntent.getActivity(this, -(data.id ?: 0), open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        // Posted under the file's id, so each finished file gets its own notification, while
        // PROGRESS_ID (Int.MAX_VALUE) stays reserved for progress.
        notify(data.id ?: 0, downloadedNotificationBuilder.setCustomContentView(downloadedLayout).setAutoCancel(true).build())
    }

    @Suppress("MissingPermission")
    private fun notify(id: Int, notification: android.app.Notification) {
        // notify throws SecurityException when notification permission is missing; the error is
        // logged instead of crashing the service.
        try {
            NotificationManagerCompat.from(this).notify(id, notification)
        } catch (e: SecurityException) {
            Log.e(TAG, "notify: ", e)
        }
    }

    private fun removeProgressIfIdle(data: FileData) {
        if (tasks.isEmpty()) {
            // STOP_FOREGROUND_REMOVE also removes the progress notification, which was posted
            // under PROGRESS_ID by startForeground.
            ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        }
        Log.i(TAG, "${data.title}: status ${data.status}, ${tasks.size} running")
    }

    override fun onDestroy() {
        // Every task is stopped before the scope is cancelled, so none keeps downloading after the
        // service is gone.
        tasks.values.forEach { it.task.stop() }
        serviceScope.cancel()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "DownloadService"
        const val DOWNLOADING_CHANNEL = "Downloading_channel"
        const val DOWNLOADED_CHANNEL = "Downloaded_channel"
        private const val PROGRESS_ID = Int.MAX_VALUE

        /** The file name: the title, made unique with the time, and the extension of its type. */
        fun fileName(data: FileData): String {
            // The extension follows only the top-level MIME type; anything that isn't image or
            // audio is saved as mp4.
            val extension = when {
                data.mimeType.startsWith("image") -> ".jpg"
                data.mimeType.startsWith("audio") -> ".m4a"
                else -> ".mp4"
            }
            // Characters other than letters, digits, underscore, space and hyphen become
            // underscores, and an empty title becomes video. Example: "My clip: 1!" with a video
            // type gives "My clip_ 1_.mp4". If that file already exists, it becomes "My clip_ 1__"
            // followed by createdAt and ".mp4".
            val base = data.title.ifEmpty { "video" }.replace(Regex("[^A-Za-z0-9_ -]"), "_")
            return if (File(StatusPaths.getBasePath(), base + extension).exists()) "${base}_${data.createdAt}$extension" else base + extension
        }

        /** The category a file is listed under: the site it came from (Website name), or OTHER. */
        fun sourceType(website: String): String = when {
            website.contains("facebook.com") || website.contains("fb.watch") -> Website.FACEBOOK.name
            website.contains("instagram.com") -> Website.INSTAGRAM.name
            website.contains("tiktok.com") -> Website.TIKTOK.name
            website.contains("twitter.com") -> Website.TWITTER.name
            website.contains("dailymotion.com") -> Website.DAILYMOTION.name
            website.contains("vimeo.com") -> Website.VIMEO.name
            website.contains("pinterest.com") -> Website.PINTEREST.name
            website.contains("likee.video") -> Website.LIKEE.name
            else -> Website.OTHER.name
        }
    }
}
