/*
 * Connects the download screens to MainRepository: it launches database and file work in
 * viewModelScope on the IO dispatcher and sends results back to the UI as flows or callbacks. The
 * downloaded-file list for one category lives in categoryFiles. getDownloadedFiles reloads it
 * using the current value of category, so category must be set first. Deleting a file, moving it
 * to the private folder or renaming it calls that reload again. Files are hidden and restored by
 * renaming them on disk between their full title and its substringBeforeDot form, with the
 * isPrivate flag updated in the stored record.
 */
package com.example.downloader.ui.downloads

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.downloader.models.FileData
import com.example.downloader.models.FileDownloaded
import com.example.downloader.repositories.MainRepository
import app.extensions.deleteFile
import app.extensions.scanMediaFiles
import app.extensions.substringBeforeDot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class DownloadsViewModel(private val repository: MainRepository) : ViewModel() {

    /**
     * Stays null until the first getDownloadedFiles call finishes, so collectors can tell "not
     * loaded yet" apart from an empty category.
     */
    val categoryFiles = MutableStateFlow<ArrayList<FileDownloaded>?>(null)
    private var pendingFile: FileDownloaded? = null

    fun deleteDownloadingFile(fileId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.downloadDatabase.deleteFileDataById(fileId)
        }
    }

    fun updateDownloadingFile(fileData: FileData) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.downloadDatabase.insertFileData(fileData)
        }
    }

    fun getAllFiles(): Flow<List<FileData>> {
        return repository.downloadDatabase.getAllFiles()
    }

    /**
     * A list separate from categoryFiles that only setFiles writes; getFiles exposes it read-only.
     */
    private val files = MutableStateFlow<List<FileDownloaded>>(emptyList())
    val loading = MutableStateFlow(false)

    fun getFiles(): StateFlow<List<FileDownloaded>> = files.asStateFlow()
    fun setFiles(files: ArrayList<FileDownloaded>) {
        this.files.value = files
    }

    /**
     * Read when the getDownloadedFiles coroutine runs, not when it is launched; the default empty
     * string is passed to the repository unchanged.
     */
    var category = ""

    fun getSourceGroups(): Flow<MutableList<FileDownloaded>> {
        return repository.fileDatabase.getSourceGroups()
    }

    fun getDownloadedFiles() {
        viewModelScope.launch(Dispatchers.IO) {
            categoryFiles.value = repository.getFilesByCategory(category)
        }
    }


    fun deleteDownloadedFileFromDb(fileDownloaded: FileDownloaded) {
        viewModelScope.launch(Dispatchers.IO) {
            // The !! throws if the record was never given an id. The relaunch inside
            // getDownloadedFiles then reloads the category without that row.
            repository.fileDatabase.deleteDataById(fileDownloaded.id!!)
            getDownloadedFiles()
        }
    }

    /**
     * For each item the database row is removed first, then the file at filePath plus title. The
     * concatenation assumes filePath ends with a separator. The callback and the reload run on
     * Main only after every item is processed.
     */
    fun deleteDownloadedFile(fileDownloaded: List<FileDownloaded>, callback: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            fileDownloaded.forEach {
                repository.fileDatabase.deleteDataById(it.id!!)
                (it.filePath + it.title).deleteFile {  }
            }
            withContext(Dispatchers.Main) {
                callback.invoke()
                getDownloadedFiles()
            }
        }
    }

    fun moveToPrivateFolder(
        fileDownloaded: List<FileDownloaded>,
        cb: (Boolean) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Each file's extension-bearing name becomes its substringBeforeDot form, for example
            // "dir/clip.mp4" to "dir/clip" in the same directory. The record is rewritten with
            // isPrivate true only when the rename succeeds. cb runs once and reports only the last
            // item's outcome. An empty list never calls it.
            fileDownloaded.forEachIndexed { index, video ->
                val videoTitle = video.title
                val file = File(video.filePath + videoTitle)
                val title = videoTitle.substringBeforeDot()
                val newFile = File(video.filePath + title)
                if (file.renameTo(newFile)) {
                    repository.insertDownloadedFile(video.copy(isPrivate = true))
                    if (index == fileDownloaded.size - 1) {
                        withContext(Dispatchers.Main) {
                            // The category is refreshed only when the last item is renamed
                            // successfully.
                            getDownloadedFiles()
                            cb.invoke(true)
                        }
                    }
                } else {
                    if (index == fileDownloaded.size - 1) {
                        withContext(Dispatchers.Main) {
                            cb.invoke(false)
                        }
                    }
                }
            }
        }
    }


    fun unlockVideo(
        fileDownloaded: List<FileDownloaded>,
        cb: (Boolean) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Works the other way from moveToPrivateFolder: it renames the substringBeforeDot name
            // back to the full title and clears isPrivate. cb again reflects only the last item.
            // categoryFiles is not reloaded here.
            fileDownloaded.forEachIndexed { index, video ->
                val videoTitle = video.title.substringBeforeDot()
                val file = File(video.filePath + videoTitle)
                val title = video.title
                val newFile = File(video.filePath + title)
                if (file.renameTo(newFile)) {
                    repository.insertDownloadedFile(video.copy(isPrivate = false))
                    if (index == fileDownloaded.size - 1) {
                        withContext(Dispatchers.Main) {
                            cb.invoke(true)
                        }
                    }
                } else {
                    if (index == fileDownloaded.size - 1) {
                        withContext(Dispatchers.Main) {
                            cb.invoke(false)
                        }
                    }
                }
            }

        }
    }


    fun renameFile(video: FileDownloaded, newTitle: String, context: FragmentActivity) {
        viewModelScope.launch(Dispatchers.IO) {
            // An empty filePath ends the call with no callback or log.
            if (video.filePath.isEmpty()) return@launch
            try {
                // The existence check joins the strings directly, while the rename below uses
                // File(parent, child), which adds the separator itself.
                if (!File(video.filePath + video.title).exists()) return@launch
                val file = File(video.filePath, video.title)
                val newFile = File(video.filePath, newTitle)
                if (file.renameTo(newFile)) {
                    // Both the old and the new path are passed, so the scan covers the name that
                    // disappeared as well as the one that was created.
                    context.scanMediaFiles(listOf(video.filePath + video.title, video.filePath + newTitle))
                    video.title = newTitle
                    // createdAt takes the renamed file's modification time, so a renamed entry may
                    // change position in lists sorted by that field.
                    video.createdAt = newFile.lastModified()
                    repository.insertDownloadedFile(video)
                    try {
                        getDownloadedFiles()
                    } catch (e: Exception) {
                        Log.e(TAG, "renameFile: ", e)
                    }
                } else return@launch
            } catch (e: Exception) {
                Log.e(TAG, "renameFile: ", e)
                return@launch
            }
        }
    }

    /**
     * The records are fetched before deleteAllByCategory runs, because their paths are needed to
     * delete the files once the rows are gone.
     */
    fun deleteDownloadedFilesOfCategory(category: String, callback: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val files = repository.getFilesByCategory(category)
            repository.fileDatabase.deleteAllByCategory(category)
            files.forEach {
                (it.filePath + it.title).deleteFile {  }
            }
            withContext(Dispatchers.Main) {
                callback.invoke()
            }
        }
    }

    fun deleteDownloadedStatuses(cb: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The fetched statuses are removed through deleteStatuses before their files
                // are removed from disk.
                val statuses = repository.getDownloadedStatuses()
                repository.deleteStatuses(statuses)
                statuses.forEach {
                    val file = File(it.path)
                    if (file.exists()) file.delete()
                }
                // The callback runs in a new coroutine on Main. An exception in the block above is
                // only printed, so cb is never called in that case.
                viewModelScope.launch(Dispatchers.Main) {
                    cb.invoke()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /** The downloaded categories (one row per source type), for the downloads tab. */
    val folders: Flow<MutableList<FileDownloaded>> get() = getSourceGroups()

    /** The repository the downloads tab reads the saved WhatsApp statuses from. */
    val statusRepository: MainRepository get() = repository

    /**
     * Clears pendingFile when the ViewModel is destroyed.
     */
    override fun onCleared() {
        pendingFile = null
    }

    companion object {
        private const val TAG = "DownloadsViewModel"
    }

    // The vault screens' lists, and the selection-mode flag that the lists' selection collectors follow
    // (set by the selection itself, and by the vault menu's "Select" entry)
    fun getPrivateFiles(): Flow<List<FileDownloaded>> = repository.fileDatabase.getPrivateFiles()

    fun getNonPrivateVideos(): Flow<List<FileDownloaded>> = repository.fileDatabase.getNonPrivateVideos()

    @JvmField val selectionMode = MutableStateFlow(false)

    /**
     * Passes the repository's statuses through unchanged.
     */
    fun getStatuses() = repository.getStatuses()
}
