/*
 * Bottom sheet shown before the app exits. It shows the host MainActivity's exit native ad and
 * hands the exit decision to a caller-supplied callback. When its view is destroyed, it asks the
 * activity to load the exit ad again. The host activity is only used when it is a MainActivity;
 * any other host gets no ad and no reload.
 */
package com.example.downloader.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.example.downloader.ui.activities.MainActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evdevio.location.mobile.call.locator.callerid.R
import com.evdevio.location.mobile.call.locator.callerid.databinding.BottomSheetExitAdBinding
import app.extensions.StatusPaths
import app.extensions.setClickCallback

class ExitAdBottomSheet : BottomSheetDialogFragment() {

    private var binding: BottomSheetExitAdBinding? = null

    var exitCallback: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetExitAdBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Calls loadExitNativeAd before clearing the binding; that call does not touch this
        // sheet's views.
        val activity = this.activity as? MainActivity
        if (activity != null) {

            activity.loadExitNativeAd()
        }

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Clears the flag once, when the view is created, rather than on each resume.
        StatusPaths.screenOpened = false

        val activity = this.activity as? MainActivity
        if (activity != null) {

            activity.exitNativeAd?.populate(
                activity,
                R.layout.view_ad_native_exit,
                binding!!.adNativeFrame
            )
        }

        // The button neither dismisses the sheet nor does anything unless exitCallback was set
        // before the click.
        binding!!.buttonExit.setClickCallback {
            exitCallback?.invoke()
        }
    }
}
