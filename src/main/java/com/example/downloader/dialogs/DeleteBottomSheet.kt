/*
 * Bottom sheet that asks the user to confirm a delete and reports the answer through the fragment
 * result API. Its arguments supply the text and an optional vault styling. Only the done button
 * produces a result, and it then closes the sheet. The class is open, so subclasses can reuse this
 * flow.
 */
package com.example.downloader.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evdevio.location.mobile.call.locator.callerid.R
import com.evdevio.location.mobile.call.locator.callerid.databinding.BottomSheetDeleteBinding
import app.extensions.StatusPaths
import app.extensions.setClickCallback

/**
 * Sends is_success under key "DeleteDialog" when confirmed; cancelling sends nothing, so the
 * listener treats any result as confirmation.
 */
open class DeleteBottomSheet : BottomSheetDialogFragment() {
    companion object {
        const val REQUEST_CODE = 0
    }

    private var binding: BottomSheetDeleteBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetDeleteBinding.inflate(layoutInflater, container, false)

        return binding!!.root
    }

    /**
     * Clears the shared StatusPaths.screenOpened flag each time the sheet resumes, not only on
     * first display.
     */
    override fun onResume() {
        super.onResume()

        StatusPaths.screenOpened = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without arguments, the title, description and button keep the text from the inflated
        // layout.
        arguments?.let {
            val isVault = it.getBoolean("is_vault")
            // Vault mode only sets the selected state on the root and the text views, so
            // state-dependent resources can restyle them; the text is set the same way in both
            // modes.
            if (isVault) {
                binding!!.root.isSelected = true
                binding!!.textViewTitle.isSelected = true
                binding!!.textViewDescription.isSelected = true
                binding!!.textViewDone.isSelected = true
                binding!!.textViewCancel.isSelected = true
            }
            binding!!.textViewTitle.text = it.getString("title")
            binding!!.textViewDescription.text = it.getString("description")
            // A missing "button" argument falls back to the standard delete label, while a missing
            // title or description is set as null.
            binding!!.textViewDone.text = it.getString("button") ?: getString(R.string.delete)
        }


        binding!!.textViewCancel.setOnClickListener {
            dismiss()
        }

        // Sets the result before dismissing, so the listener gets it as the sheet closes.
        binding!!.textViewDone.setClickCallback {
            val bundle = Bundle()
            // The vault acts only on a result that says the delete was confirmed.
            bundle.putBoolean("is_success", true)
            setFragmentResult("DeleteDialog", bundle)
            dismiss()
        }
    }
}
