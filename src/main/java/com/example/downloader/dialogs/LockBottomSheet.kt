/*
 * Bottom sheet that confirms locking or unlocking a number of videos and reports confirmation
 * through the fragment result API. The arguments pick one of three layouts: vault unlock, vault
 * lock, or a plain lock outside the vault. They also give the count shown in the title. The done
 * button sends the result and closes the sheet; cancel only closes it.
 */
package com.example.downloader.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evdevio.location.mobile.call.locator.callerid.R
import com.evdevio.location.mobile.call.locator.callerid.databinding.BottomSheetLockBinding
import app.extensions.StatusPaths
import app.extensions.setClickCallback

/**
 * Sends "pin" = "success" and is_unlock under key "LockBottomSheet" on confirm; cancel sends nothing.
 */
class LockBottomSheet : BottomSheetDialogFragment() {
    companion object {
        const val REQUEST_CODE = 0
    }

    private var binding: BottomSheetLockBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetLockBinding.inflate(layoutInflater, container, false)

        return binding!!.root
    }

    override fun onResume() {
        super.onResume()

        StatusPaths.screenOpened = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        arguments?.let {
            // A missing "size" reads as 0. The plural check then picks the plural word for every
            // count except 1, so 0 shows "videos".
            val size = it.getInt("size")
            val isVault = it.getBoolean("is_vault")
            if (isVault) {
                val isUnlock = it.getBoolean("is_unlock")
                // is_unlock is read only inside the vault branch, so outside the vault the sheet
                // always shows the lock wording.
                if (isUnlock) {
                    binding!!.imageViewLogo.setImageResource(R.drawable.logo_unlock)
                    binding!!.textViewDescription.setText(R.string.unlock_video_description)
                    binding!!.textViewTitle.text = getString(
                        R.string.unlock_n_videos,
                        size,
                        if (size == 1) getString(R.string.video) else getString(R.string.videos)
                    )
                    binding!!.buttonDone.text = getString(R.string.unlock)
                } else {
                    // The lock variant changes only the logo and title, so the description and
                    // done label stay as the layout defines them.
                    binding!!.imageViewLogo.setImageResource(R.drawable.logo_lock_private)
                    binding!!.textViewTitle.text = getString(
                        R.string.lock_n_videos,
                        size,
                        if (size == 1) getString(R.string.video) else getString(R.string.videos)
                    )
                }

                // Both vault variants share this styling: a white cancel label and the selected
                // state on the root, title, description and both buttons.
                binding!!.buttonCancel.setTextColor(ContextCompat.getColor(binding!!.root.context, R.color.white))
                binding!!.root.isSelected = true
                binding!!.textViewTitle.isSelected = true
                binding!!.textViewDescription.isSelected = true
                binding!!.buttonDone.isSelected = true
                binding!!.buttonCancel.isSelected = true
            } else {
                // Outside the vault, only the title is set; logo, colours and selected state stay
                // as inflated.
                binding!!.textViewTitle.text = getString(
                    R.string.lock_n_videos,
                    size,
                    if (size == 1) getString(R.string.video) else getString(R.string.videos)
                )
            }
        }


        binding!!.buttonCancel.setOnClickListener {
            dismiss()
        }

        binding!!.buttonDone.setClickCallback {
            val bundle = Bundle()
            // The vault's selection bar reads the outcome under "pin" and the mode it asked for under "is_unlock".
            bundle.putString("pin", "success")
            // Is true only when both is_vault and is_unlock arguments are true. For example,
            // is_unlock = true without is_vault sends false, which matches the lock wording shown
            // in that case.
            bundle.putBoolean("is_unlock", arguments?.getBoolean("is_vault") == true && arguments?.getBoolean("is_unlock") == true)
            setFragmentResult("LockBottomSheet", bundle)
            dismiss()
        }
    }
}
