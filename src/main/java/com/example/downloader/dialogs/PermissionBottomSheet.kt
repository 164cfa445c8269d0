/*
 * Shows a bottom sheet whose close icon only dismisses it, while its main button first runs
 * dismissCallback, if set, and then dismisses. PrefsStore.adLoaded is true from onAttach until
 * onDestroy, so it follows the fragment instance rather than its view. The binding is set in
 * onCreateView and read with a non-null assertion in onViewCreated.
 */
package com.example.downloader.dialogs

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evdevio.location.mobile.call.locator.callerid.R
import com.evdevio.location.mobile.call.locator.callerid.databinding.BottomSheetPermissionBinding
import app.extensions.PrefsStore
import app.extensions.setClickCallback

class PermissionBottomSheet : BottomSheetDialogFragment() {

    private var binding: BottomSheetPermissionBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.i("PermissionDialog", "onAttach: ")
        PrefsStore.adLoaded = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing the container with attachToRoot false applies the parent's layout params without
        // adding the view to it.
        binding =
            BottomSheetPermissionBinding.bind(
                inflater.inflate(
                    R.layout.bottom_sheet_permission,
                    container,
                    false
                )
            )
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("PermissionDialog", "onDestroy: ")
        PrefsStore.adLoaded = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.i("PermissionDialog", "onViewCreated: ")
        binding!!.apply {
            imageViewClose.setOnClickListener { dismiss() }
            buttonView.setClickCallback {
                dismissCallback?.invoke()
                dismiss()
            }
        }
    }

    /**
     * Kept only in memory, so a sheet recreated by the system starts with it null and the button
     * then just dismisses.
     */
    var dismissCallback: (() -> Unit)? = null

    companion object {
        const val DEFAULT_CODE = 0
    }
}
