/*
 * A single FlowCollector class serves three of HomeFragment's flows, and the kind given when it is
 * attached decides what each emitted value updates. Values that arrive while the fragment has no
 * binding are dropped.
 */
package listeners

import app.extensions.hide
import com.example.downloader.ui.home.HomeFragment
import kotlinx.coroutines.flow.FlowCollector
import parsing.FailedState
import parsing.ParsedState
import states.LoadingState
import states.SuccessState

/**
 * HomeFragment's collectors. kind 0: the lookup's results-ready flag (the no-video button goes); 1: the lookup's
 * messages (a lookup the user asked for shows the detecting sheet until it ends, then its videos in the quality
 * sheet); 2: the stored tabs (their count on the tabs button).
 */
class HomeFlowCollector(private val fragment: HomeFragment, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value that arrives after the view is destroyed touches no views and is lost.
        val binding = fragment.binding ?: return
        when (kind) {
            0 -> if (value == true) binding.buttonNoVideo.hide()
            1 -> {
                // The null check on loadingDialog stops repeated LoadingState values from opening
                // a second sheet.
                if (value is LoadingState && fragment.loadingDialog == null) fragment.showLoadingDialog()
                // SuccessState extends ParsedState and ErrorState extends FailedState, so both
                // close the loading sheet, but only a success can go on to the download step.
                if (value is ParsedState || value is FailedState) {
                    fragment.dismissLoadingDialog()
                    // isSpeedDialLoaded: the link button or a Facebook video asked for this lookup
                    if (value is SuccessState && fragment.isSpeedDialLoaded) fragment.onDownloadClicked()
                    // Reset after both success and failure, so a later lookup that the user did
                    // not ask for never starts a download.
                    fragment.isSpeedDialLoaded = false
                }
            }
            else -> binding.buttonTabs.text = (value as List<*>).size.toString()
        }
    }
}
