/*
 * Toggles a download between paused and running when its pause/resume icon is tapped, deciding
 * from the FileData status captured when the listener was set. Statuses 0, 1 and 2 send a "PAUSE"
 * intent to DownloadService. Statuses 3 and 4 send "RESUME" unless Utils.falseStateFlow is false,
 * in which case the file is only updated in the view model with status 6. Any other status, such
 * as 5 or 6, does nothing.
 */
package com.example.downloader.ui.downloads

import android.content.Intent
import android.util.Log
import android.view.View
import com.example.downloader.downloader.DownloadService
import com.example.downloader.models.FileData
import com.example.downloader.utils.Utils

class PauseResumeClickListener(
    private val data: FileData,
    private val fragment: DownloadsFragment
) : (View) -> Unit {

    override fun invoke(itemView: View) {

        Log.i("DownloadsFragment", "bind: ${data.status}")

        // --------------------------------------------------
        // PAUSE
        // --------------------------------------------------

        when (data.status) {

            0,
            1,
            2 -> {

                val foldersData = data.copy()

                Intent(fragment.context, DownloadService::class.java).apply {

                    action = "PAUSE"

                    putExtra(
                        "data",
                        foldersData
                    )
                }.also {

                    fragment.activity?.startService(it)
                }
            }

            // --------------------------------------------------
            // RESUME
            // --------------------------------------------------

            3,
            4 -> {

                val foldersData = data.copy()

                // getStatusText shows status 6 as waiting for connection, so the tap is recorded
                // without starting the service.
                if (!Utils.falseStateFlow.value)
                {
                    fragment
                        .viewModel
                        .updateDownloadingFile(
                            foldersData.copy(
                                status = 6
                            )
                        )

                    return
                }

                Intent(fragment.context, DownloadService::class.java).apply {
                    action = "RESUME"
                    putExtra("data", foldersData)
                }.also {
                    fragment.activity?.startService(it)
                }
            }

            else -> {

            }
        }
    }
}
