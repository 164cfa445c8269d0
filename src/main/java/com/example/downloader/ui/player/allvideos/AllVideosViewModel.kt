/*
 * Holds the state behind the video screens: the full video list, the video folders, one folder's
 * videos and the current selection. Each loader launches a coroutine on the IO dispatcher and asks
 * MainRepository for data. The repository's callback result is written into a LiveData or
 * StateFlow that the screens observe. Rename and delete actions go straight to the repository's
 * file and status databases and leave the held lists as they are. The short-named methods near the
 * end forward unchanged to the longer-named ones.
 */
package com.example.downloader.ui.player.allvideos

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.example.downloader.models.Bucket
import com.example.downloader.models.FileDownloaded
import com.example.downloader.repositories.MainRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AllVideosViewModel(
    application: Application,
    private val repository: MainRepository
) : AndroidViewModel(application) {
    /**
     * Starts as null, meaning no full list has arrived yet, and is filled from the fetchAllVideos
     * callback.
     */
    val allVideosStore = MutableLiveData<ArrayList<FileDownloaded>?>(null)

    /**
     * Stays null until fetchAllVideosFolders answers, so null means not loaded, which is different
     * from an empty folder list.
     */
    val allVideosFolders = MutableStateFlow<ArrayList<Bucket>?>(null)
    /**
     * Null means no folder is loaded, which is different from an empty folder;
     * resetFolderVideosList sets it back to null.
     */
    val folderVideos = MutableStateFlow<ArrayList<FileDownloaded>?>(null)

/**
 * Loads videos from a specific storage folder on a background thread.
 */
fun getVideosFromFolder(folderPath: String){
    viewModelScope.launch(Dispatchers.IO) {
        // Each callback result replaces the previous folder list as a whole.
        repository.getVideosFromFolder(getApplication<Application>().applicationContext, folderPath){
                allVideos ->  folderVideos.value = allVideos
        }
    }
}

/**
 * Reset folder videos to null state.
 */
fun resetFolderVideosList(){
    viewModelScope.launch(Dispatchers.IO) {
        folderVideos.value = null
    }
}

/**
 * Loads all video folders from device storage on a background thread.
 */
fun getAllVideosFoldersFromStorage(){
    viewModelScope.launch(Dispatchers.IO) {
        repository.fetchAllVideosFolders(getApplication<Application>().applicationContext){ folders ->
            allVideosFolders.value = folders
        }
    }
}

@JvmField val allVideos = MutableStateFlow<List<FileDownloaded>>(emptyList())
@JvmField val isLoading = MutableStateFlow(false)
private val errorMessage = MutableStateFlow("")

    /**
     * The caller is told true on the main thread before the fetch, and false inside the repository
     * callback, on whatever thread that callback runs.
     */
    fun getAllVideosFromStorage(onFetchStarted: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // Only the start signal is moved to Main; the fetch itself stays on IO.
            withContext(Dispatchers.Main) {
                onFetchStarted(true)
            }
            val context = getApplication<Application>().applicationContext
            repository.fetchAllVideos(context) { videos ->
                onFetchStarted(false)
                allVideosStore.value = videos
            }
        }
    }

 /**
  * Collectors get a read-only view, so they cannot assign allVideos.
  */
 fun getAllVideos(): StateFlow<List<FileDownloaded>> = allVideos.asStateFlow()

@JvmField var isRefreshing: Boolean = false

/** True while the pages must be built again (a file was renamed or deleted). */
val refreshing: Boolean get() = isRefreshing

fun deleteDownloadedFileFromDb(videoDownloaded: FileDownloaded) {
    viewModelScope.launch(Dispatchers.IO) {
        // File rows are matched by title, not by path.
        repository.fileDatabase.deleteByTitle(videoDownloaded.title)
    }
}

fun deleteDownloadedStatusFromDb(videoDownloaded: FileDownloaded) {
    viewModelScope.launch(Dispatchers.IO) {
        // Status rows are matched by filePath, unlike the file database, which uses the title.
        repository.statusDatabase.deleteByPath(videoDownloaded.filePath)
    }
}

/**
 * Updates the renamed status file in its status tracking database using a background coroutine.
 */
fun updateRenamedStatusInDB(
    oldTitle: String,
    statusUri: String,
    renamedTitle: String,
    renamedPath: String
) {
    viewModelScope.launch(Dispatchers.IO) {
        // The argument order differs from this method's own: new title, uri and new path come
        // first, and the old title comes last.
        repository.statusDatabase.updateStatus(renamedTitle, statusUri, renamedPath, oldTitle)
    }
}

/**
 * Updates the downloaded file title in its file tracking database using a background coroutine.
 */
fun updateDownloadedFileInDB(
    oldTitle: String,
    renamedTitle: String
) {
    viewModelScope.launch(Dispatchers.IO) {
        // The new title comes first and the old title second.
        repository.fileDatabase.updateTitle(renamedTitle, oldTitle)
    }
}


// The names the screens call these by.
fun loadAllVideosFolders() = getAllVideosFoldersFromStorage()
fun loadVideosFromFolder(folderPath: String) = getVideosFromFolder(folderPath)
fun resetFolderVideos() = resetFolderVideosList()
fun deleteDownloadedFile(videoDownloaded: FileDownloaded) = deleteDownloadedFileFromDb(videoDownloaded)
fun deleteDownloadedStatus(videoDownloaded: FileDownloaded) = deleteDownloadedStatusFromDb(videoDownloaded)
fun updateDownloadedFile(oldTitle: String, renamedTitle: String) = updateDownloadedFileInDB(oldTitle, renamedTitle)
fun updateRenamedStatus(oldTitle: String, statusUri: String, renamedTitle: String, renamedPath: String) =
    updateRenamedStatusInDB(oldTitle, statusUri, renamedTitle, renamedPath)

/**
 * Drops the reference to the current video when the model is destroyed.
 */
override fun onCleared() {
    currentVideo = null
}


var selectedIndex = 0
@JvmField var currentVideo: FileDownloaded? = null
/**
 * Read-only view of currentVideo.
 */
val currentFile: FileDownloaded? get() = currentVideo

// The selected videos, as the selection menu reads them.
fun getFiles(): StateFlow<List<FileDownloaded>> = allVideos
}
