/*
 * The init block puts the three texts into the arguments bundle under title, description and
 * button, so DeleteBottomSheet reads them just as it would if opened any other way.
 */
package com.example.downloader.ui.dialogs

import android.os.Bundle
import com.example.downloader.dialogs.DeleteBottomSheet

/**
 * The delete confirmation with its texts given directly (HistoryFragment's clear-all); it answers,
 * like DeleteBottomSheet, with the "DeleteDialog" result.
 */
class DeleteDialog(title: String = "", description: String = "", btnTxt: String = "") : DeleteBottomSheet() {
    init {
        arguments = Bundle().apply {
            putString("title", title)
            putString("description", description)
            putString("button", btnTxt)
        }
    }
}
