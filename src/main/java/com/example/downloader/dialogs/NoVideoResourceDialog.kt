/*
 * Shows a dialog with two actions: a feedback row that closes it and opens a chooser for composing
 * an email, and a button that only closes it. The binding lives between onCreateView and
 * onDestroyView, and onViewCreated reads it with a non-null assertion that relies on that order.
 * Destroying the view resets the shared StatusPaths.screenOpened flag to false.
 */
package com.example.downloader.dialogs

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.evdevio.location.mobile.call.locator.callerid.R
import com.evdevio.location.mobile.call.locator.callerid.databinding.DialogNoVideoResourceBinding
import app.extensions.StatusPaths
import app.extensions.setClickCallback

class NoVideoResourceDialog : DialogFragment() {

    private var binding: DialogNoVideoResourceBinding? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogNoVideoResourceBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        StatusPaths.screenOpened = false
        // Dropping the binding releases the view hierarchy, so any later binding!! access would
        // throw.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.apply {
            llFeedback.setClickCallback {
                dismiss()
                // SENDTO with a mailto URI only matches apps that handle that scheme.
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("mailto:feedback@mail.example")
                startActivity(Intent.createChooser(intent, getString(R.string.feedback)))
            }
            buttonGotIt.apply {
                setOnClickListener {
                    dismiss()
                }
            }
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
