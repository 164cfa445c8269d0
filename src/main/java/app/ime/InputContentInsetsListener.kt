/*
 * Inserts content committed by an input method into hostView and turns window insets into hostView
 * margins. commitContent, on API 25 and later with flag bit 1 set, requests the content permission
 * and attaches the InputContentInfo to a copy of the extras. It then builds a payload from a
 * ClipData, the link URI and those extras through MultiAdapter's delegate, and passes the payload
 * to ViewSupport.receiveContent. onApplyWindowInsets sets the margins from getInsets(7) and
 * returns CONSUMED.
 */
package app.ime

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputContentInfo
import compat.ContentPayloadBuilder
import compat.InsetsListener
import compat.ViewSupport
import compat.WindowInsetsState
import input.InputContentRequest
import app.module.MultiAdapter

class InputContentInsetsListener(val hostView: View) : InsetsListener {
    fun commitContent(request: InputContentRequest, flags: Int, extras: Bundle?): Boolean {
        var bundle = extras
        if (Build.VERSION.SDK_INT >= 25) {
            // Flag bit 1: the content URI needs a permission grant before it can be read
            if ((flags and 1) != 0) {
                try {
                    (request.holder as InputContentHolder).requestPermission()
                } catch (e: Exception) {
                    Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                    // If the permission request fails, the commit stops here and returns false
                    // without building a payload.
                    return false
                }
                val contentInfo = (request.holder as InputContentHolder).contentInfo() as InputContentInfo
                // The caller's extras are copied rather than changed, and null extras get a new
                // Bundle.
                bundle = if (bundle == null) Bundle() else Bundle(bundle)
                bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo)
            }
        }
        val clipData = ClipData((request.holder as InputContentHolder).description, ClipData.Item((request.holder as InputContentHolder).contentUri()))
        val multiAdapter = MultiAdapter(clipData, 2)
        val linkUri = (request.holder as InputContentHolder).linkUri()
        (multiAdapter.delegate as ContentPayloadBuilder).setLinkUri(linkUri)
        (multiAdapter.delegate as ContentPayloadBuilder).setExtras(bundle)
        val payload = (multiAdapter.delegate as ContentPayloadBuilder).build()
        // The commit counts as successful only when receiveContent returns null. Any non-null
        // result gives false.
        return ViewSupport.receiveContent(hostView, payload) == null
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsState): WindowInsetsState {
        val margins = insets.getInsets(7)
        // The cast throws a ClassCastException unless hostView's layout params are
        // MarginLayoutParams.
        val p = hostView.layoutParams as ViewGroup.MarginLayoutParams
        p.setMargins(margins.left, margins.top, margins.right, margins.bottom)
        return WindowInsetsState.CONSUMED
    }
}
