/*
 * Shows a deleted or failed snackbar on the viewer fragment after a delete attempt, and on success
 * lets the fragment update its pager.
 */
package com.example.downloader.ui.whatsapp.viewstatus

import com.evdevio.location.mobile.call.locator.callerid.R
import app.extensions.showSnackBar

class DeleteResultCallback(private val fragment: ViewStatusFragment) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        val msg = fragment.getString(if (success) R.string.deleted else R.string.failed)
        showSnackBar(fragment.binding!!.root, msg)
        if (success) fragment.onDeleteCompleted()
    }
}
