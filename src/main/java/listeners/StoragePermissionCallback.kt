/*
 * Resumes a download that was held back until storage permission was granted.
 */
package listeners

import app.downloads.callbacks.ItemFilter
import com.example.downloader.ui.home.HomeFragment

/** Run by MainActivity once storage access is granted: starts the download that waited for it. */
class StoragePermissionCallback(private val fragment: HomeFragment) : ItemFilter {
    override fun apply() {
        val pending = fragment.pendingFileData ?: return
        // Cleared before starting, so a second apply call finds nothing and cannot start the same
        // download twice.
        fragment.pendingFileData = null
        fragment.startDownload(pending)
    }
}
