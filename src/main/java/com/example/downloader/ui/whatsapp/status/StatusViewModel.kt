/*
 * Lists status media files from the messaging app's status folder, copies chosen ones into the
 * app's saved-status folder and deletes saved ones, keeping a status database in step. getStatus
 * fills the statuses flow one item at a time from getStatusesV1. Below Android 11 that method
 * reads the folder through java.io.File, and from Android 11 on it reads a document tree URI
 * stored in preferences. Saving goes through downloadQueue: downloadStatus(status) queues an item,
 * and each finished copy marks its list position as downloaded and starts the next. Deletion
 * removes the file and then the database row, and asks the system to confirm instead when the
 * direct delete fails above Android 10.
 */
package com.example.downloader.ui.whatsapp.status

import android.app.Application
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.documentfile.provider.DocumentFile
import app.extensions.StatusPaths
import app.extensions.PrefsStore
import app.extensions.deleteFile
import app.extensions.getFileUri
import app.extensions.isImageFile
import app.extensions.isVideoFile
import app.extensions.requestDelete
import app.extensions.scanMediaFiles
import kotlinx.coroutines.flow.first
import com.example.downloader.repositories.MainRepository
import com.example.downloader.ui.whatsapp.status.enums.StatusType
import com.example.downloader.ui.whatsapp.status.model.Status
import com.example.downloader.ui.whatsapp.status.model.StatusWithPosition
import com.example.downloader.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.io.File
import java.io.FileOutputStream

/**
 * Holds the list, queue and selection state across configuration changes; all background work runs
 * in viewModelScope, which is cancelled when the model is cleared.
 */
class StatusViewModel(application: Application, val repository: MainRepository) : AndroidViewModel(application) {

    private val statuses: MutableStateFlow<ArrayList<Status>> = MutableStateFlow(ArrayList())
    /**
     * List index that the single-argument downloadStatus and deleteStatus overloads act on, so
     * callers must set it to the shown item before calling them.
     */
    var position = 0

    /**
     * True while a scan or cleanup runs; it is set with postValue because those steps run on the
     * IO dispatcher.
     */
    val loading = MutableLiveData(false)
    var currentStatus: Status? = null
    /**
     * Items waiting to be saved, handled head first; an item stays at index 0 while its copy runs
     * and is removed only after it completes, so a size of 1 right after adding means no worker is
     * running.
     */
    private val downloadQueue = ArrayList<StatusWithPosition>()
    /**
     * Last position marked as downloaded, set even when the list itself is left unchanged; being a
     * StateFlow, it does not emit again when the same index is set twice in a row.
     */
    val downloadedIndex = MutableStateFlow(-1)
    override fun onCleared() {
        super.onCleared()
        currentStatus = null
        Log.i(TAG, "onCleared: ")
    }


    fun getStatuses(): StateFlow<ArrayList<Status>> {
        return statuses.asStateFlow()
    }


    private fun getContext(): Context {
        return getApplication<Application>().applicationContext
    }


    fun downloadStatus(
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Works on the head of the queue without removing it yet; on an empty queue this
                // indexing throws, and the catch below clears the queue.
                val statusWithPos = downloadQueue[0]
                val status = statusWithPos.status
                val outputFolder = StatusPaths.getStatusDir()

                Utils.createAppFolder(outputFolder)

                val outputFile = File(outputFolder, status.name)
                val fileAlreadyExists = outputFile.exists()
                // Already exist
                if (fileAlreadyExists) {
                    val statusCopy = status.copy().apply {
                        path = outputFolder + "/" + status.name
                        uri = getFileUri(getContext(), path).toString()
                        isDownloaded = true
                    }

                    repository.insertStatus(statusCopy)

                    this@StatusViewModel.markDownloaded(position = statusWithPos.position)
                    downloadQueue.remove(statusWithPos)
                    // Each finished item launches a fresh coroutine for the next head, so items
                    // are saved one after another, never in parallel.
                    if (downloadQueue.isNotEmpty()) downloadStatus()
                    return@launch
                }
                // Open a stream from the URI
                val inputStream = getContext().contentResolver.openInputStream(Uri.parse(status.uri))
                    ?: return@launch
                // use closes both streams even when the copy throws; the row insert, media scan
                // and list mark happen only after copyTo has written the whole file.
                inputStream.use { input ->
                    FileOutputStream(outputFile).use { output ->
                        input.copyTo(output)

                        val statusCopy = status.copy().apply {
                            path = StatusPaths.getStatusDir() + "/" + status.name
                            uri = getFileUri(getContext(), path).toString()
                            isDownloaded = true
                        }

                        repository.insertStatus(statusCopy)

                        getContext().scanMediaFiles(arrayListOf(outputFile.path))
                        //Setting the downloaded to true on main thread
                        withContext(Dispatchers.Main) {
                            this@StatusViewModel.markDownloaded(position = statusWithPos.position)
                            Log.i(TAG, "downloadStatus: completed task")
                        }
                    }
                    downloadQueue.remove(statusWithPos)
                    if (downloadQueue.isNotEmpty()) downloadStatus()
                    Log.i(TAG, "downloadStatus: after task complete outside")
                }
            } catch (e: Exception) {
                Log.e(TAG, "downloadStatus: ", e)
                // Any failure drops every queued item, not only the failing one, so later saves
                // must be queued again.
                downloadQueue.clear()
            }
        }
    }


    /**
     * Drops the item at position from both the current list object and a copy, then publishes the
     * copy; position must be a valid index, or removeAt throws.
     */
    fun removeStatusAt(status: Status, position: Int) {
        getContext().scanMediaFiles(arrayListOf(status.path))
        val data = ArrayList<Status>(statuses.value)

        data.removeAt(position)

        if (position < statuses.value.size) {
            statuses.value.removeAt(position)
        }

        this.statuses.value = data
    }

    fun markDownloaded(position: Int) {
        val data = ArrayList<Status>(statuses.value)
        // With 5 items, position 3 replaces item 3 with a copy flagged downloaded; position 5
        // equals the size, so the list is left as it is and only downloadedIndex becomes 5.
        if (position != data.size) {
            // A copy replaces the item, and a new list replaces the old one, so the published
            // value does not compare equal to the previous one and the StateFlow emits.
            data[position] = data[position].copy().apply {
                isDownloaded = true
            }
            this.statuses.value = data
        }
        downloadedIndex.value = position
    }


    fun getStatus(
        statusType: StatusType,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            loading.postValue(true)
            // Clears the list before scanning so results of an earlier type do not mix with the
            // new ones.
            statuses.value = arrayListOf()
            Log.i(TAG, "getStatus: called get status of repository")
            // Each found item goes into a new list copy; appending to the current list in place
            // would leave the old and new values equal, and StateFlow would skip the update.
            getStatusesV1(getContext(), statusType) { finished, status ->
                if (finished) {
                    loading.postValue(false)
                    return@getStatusesV1
                }
                val data = ArrayList<Status>(statuses.value)
                data.add(status)
                statuses.value = data
            }
        }
    }


    fun deleteStatusFromDb(status: Status) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.deleteStatus(status)
        }
    }

    private fun getStatusesV1(
        context: Context, statusType: StatusType, onStatus: (finished: Boolean, status: Status) -> Unit,
    ) {
        val statusDb = repository.statusDatabase
        // Below Android 11 the folder is read directly from the file system; from Android 11 on it
        // is reached through the document tree whose URI was saved in preferences.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            var currentFolder = File(StatusPaths.getWhatsAppMediaPath())
            // Falls back to the second path when the first does not exist; if that one is missing
            // too, listFiles returns null and only the finishing callback runs.
            if (!currentFolder.exists()) {
                currentFolder = File(StatusPaths.getWhatsAppStatusPath())
            }
            Log.i("HomeRepository", "getStatus: $currentFolder")
            currentFolder.listFiles()?.forEach {
                val name = it.name ?: ""
                Log.i("HomeRepository", "getStatus:name $name")

                // .nomedia is a marker file, not a status, so it is skipped.
                if (name != ".nomedia") {
                    val statusUri = getFileUri(context, it.path).toString()

                    // Get last modified time
                    val lastModified = it.lastModified()

                    // A status counts as saved when the database holds a row whose path is the
                    // saved folder plus the same file name, so two files with equal names share
                    // one saved state.
                    val isDownloaded = statusDb.getStatusByPath(StatusPaths.getStatusDir() + "/$name") != null

                    val status = Status(statusUri, name, isDownloaded = isDownloaded, date = lastModified)

                    // Files that fail the extension check for the requested type are not reported
                    // at all.
                    if (statusType == StatusType.IMAGE && isImageFile(name)) {
                        // Notify image found
                        onStatus(false, status)
                    } else if (statusType == StatusType.VIDEO && isVideoFile(name)) {
                        status.isVideo = true
                        // Notify video found
                        onStatus(false, status)
                    }
                }
            }
            Log.i("HomeRepository", "getStatus: return Q below")
            onStatus(true, Status("", "", date = 0L))
        } else {
            val savedUri = Uri.parse(PrefsStore.getInstance(context).getString("media_folder_uri") ?: "")
            val rootUri = DocumentsContract.buildDocumentUriUsingTree(
                savedUri, DocumentsContract.getTreeDocumentId(savedUri)
            )
            // Walks down the tree one named child at a time; any missing level makes currentFolder
            // null, and then only the finishing call is made.
            val currentFolder =
                DocumentFile.fromTreeUri(context, rootUri)?.findFile("com.whatsapp")
                    ?.findFile("WhatsApp")?.findFile("Media")?.findFile(".Statuses")
            Log.i("HomeRepository", "getStatus: getting statuses ${currentFolder?.listFiles()?.size}")
            currentFolder?.listFiles()?.forEach {
                val name = it.name ?: ""
                if (name != ".nomedia") {
                    val statusUri = it.uri.toString()
                    // Path to use when copying the status
                    val path = StatusPaths.getWhatsAppMediaPath() + "/$name"

                    // Reads the document's last-modified column; a null cursor, an empty result, a
                    // null column and any query error all give 0.
                    fun queryLastModified(uri: Uri): Long {
                        return try {
                            val cursor = context.contentResolver.query(uri, arrayOf(DocumentsContract.Document.COLUMN_LAST_MODIFIED), null, null, null)
                            cursor?.use { c ->
                                if (c.moveToFirst() && !c.isNull(0)) {
                                    c.getLong(0)
                                } else 0L
                            } ?: 0L
                        } catch (e: Exception) {
                            Log.w("DocumentFile", "Failed query: $e")
                            0L
                        }
                    }

                    val lastModified = queryLastModified(it.uri)
                    val isDownloaded = statusDb.getStatusByPath(StatusPaths.getStatusDir() + "/$name") != null

                    val status = Status(statusUri, name, path, isDownloaded = isDownloaded, date = lastModified)
                    if (statusType == StatusType.IMAGE && isImageFile(name)) {
                        // Notify image found
                        onStatus(false, status)
                    } else if (statusType == StatusType.VIDEO && isVideoFile(name)) {
                        Log.i("HomeRepository", "getStatus: inserting videos")
                        status.isVideo = true
                        // Notify video found
                        onStatus(false, status)
                    }
                }
            }
            Log.i("HomeRepository", "getStatus: returning statuses")
            onStatus(true, Status("", "", date = 0L))
        }
    }


    private fun requestDeleteUri(model: StatusViewModel, uri: Uri, launcher: ActivityResultLauncher<IntentSenderRequest>) {
        model.getContext().requestDelete(listOf(uri), launcher)
    }


    /**
     * On success the file, the row and the list entry are removed, and callback gets true on the
     * main thread. When the direct delete fails above Android 10, the file is scanned to get its
     * media URI and a system delete request is launched instead; callback is not called on that
     * path. On Android 10 and below a failure only reports false.
     */
    fun deleteStatus(status: Status, position: Int, launcher: ActivityResultLauncher<IntentSenderRequest>, callback: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            Log.i(TAG, "deleteStatus: $status")
            deleteFile(status.path) { success ->
                if (success) {
                    deleteFromRepository(status)
                    StatusPaths.savedStatusState = 2
                } else {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        // Ask the user to confirm the deletion once the file is scanned
                        MediaScannerConnection.scanFile(
                            getContext(), listOf(status.path).toTypedArray(), null
                        ) { _, uri ->
                            viewModelScope.launch(Dispatchers.Main) {
                                requestDeleteUri(this@StatusViewModel, uri, launcher)
                            }
                        }
                        return@deleteFile
                    }
                }
                viewModelScope.launch(Dispatchers.Main) {
                    // The pager reads this list: it changes here, on the main thread, with the callback that tells the adapter.
                    if (success) removeStatusAt(status, position)
                    callback(success)
                }
            }
        }
    }

    /**
     * Same delete flow as deleteStatus, but for saved files: no list entry is removed, no callback
     * is made and savedStatusState is not changed.
     */
    fun deleteDownloadedStatus(status: Status, launcher: ActivityResultLauncher<IntentSenderRequest>) {
        viewModelScope.launch(Dispatchers.IO) {
            Log.i(TAG, "deleteStatus: $status")
            deleteFile(status.path) { success ->
                if (success) {
                    deleteFromRepository(status)
                } else {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        // Ask the user to confirm the deletion once the file is scanned
                        MediaScannerConnection.scanFile(
                            getContext(), listOf(status.path).toTypedArray(), null
                        ) { _, uri ->
                            viewModelScope.launch(Dispatchers.Main) {
                                requestDeleteUri(this@StatusViewModel, uri, launcher)
                            }
                        }
                    }
                }

            }
        }
    }

    fun deleteFromRepository(status: Status) {
        repository.statusDatabase.deleteStatus(status)
    }

    /**
     * Takes only the first emission of the stored statuses and removes every row whose file no
     * longer exists on disk, with loading true while it runs.
     */
    fun deleteSavedStatusIfNotExists() {
        viewModelScope.launch(Dispatchers.IO) {
            loading.postValue(true)
            val statuses = repository.getStatuses().first()
            statuses.forEach {
                val file = File(it.path)
                if (!file.exists()) {
                    deleteFromRepository(it)
                    // The same value is set whenever this class removes a saved row after a
                    // successful delete.
                    StatusPaths.savedStatusState = 2
                }
            }
            loading.postValue(false)
        }
    }

    // The names StatusAdapter's save action and the viewers use for the queue above.
    val pendingDownloads get() = downloadQueue

    /**
     * Runs the worker on the current head of pendingDownloads.
     */
    fun startDownloads() = downloadStatus()

    /** Queues one status of the list at the current position, as a tap on save does. */
    fun downloadStatus(status: Status) {
        // The item is tied to the current position, which is the index markDownloaded later flags.
        val statusWithPosition = StatusWithPosition(status, position)
        // An item already queued, as judged by its equals, is not added twice.
        if (!downloadQueue.contains(statusWithPosition)) downloadQueue.add(statusWithPosition)
        // Starts the worker only when this item is alone in the queue; otherwise the running
        // worker reaches it after the items ahead of it.
        if (downloadQueue.size == 1) downloadStatus()
    }

    /** A status saved from the viewer is shown as saved in this list too. */
    fun updatePosition(position: Int) = markDownloaded(position)

    /** Deletes the status at the current position: the file (or the system's confirmation) and the row. */
    fun deleteStatus(status: Status, launcher: ActivityResultLauncher<IntentSenderRequest>, callback: (Boolean) -> Unit) =
        deleteStatus(status, position, launcher, callback)

    // The saved status whose menu was opened, deleted once confirmed (DownloadedStatusFragment).
    @JvmField var selectedStatus: Status? = null

    /**
     * Removes only the database row, on the IO dispatcher, and leaves the file untouched.
     */
    fun deleteStatus(status: Status) {
        viewModelScope.launch(Dispatchers.IO) { deleteFromRepository(status) }
    }

    /**
     * Same as deleteStatus(status): only the database row is removed.
     */
    fun onStatusDeleted(status: Status) {
        deleteStatus(status)
    }

    companion object {
        private const val TAG = "StatusViewModel"
    }
}
