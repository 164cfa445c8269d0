package folders

import com.evdevio.location.mobile.call.locator.callerid.databinding.ItemFolderBinding
import recycler.BaseViewHolder

/** One row of the device's video folders. */
class FolderBucketHolder(val binding: ItemFolderBinding) : BaseViewHolder(binding.root)

/** The same row under the name the click listener's second branch casts to. */
typealias FolderBucketHolderAlt = FolderBucketHolder
