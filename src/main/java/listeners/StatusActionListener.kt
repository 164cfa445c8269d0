package listeners

import com.example.downloader.ui.whatsapp.status.model.Status

/** What a row of the saved statuses reports to its screen. */
interface StatusActionListener {
    fun onStatusClick(status: Status, position: Int)

    fun onStatusOptionsClick(status: Status)
}
