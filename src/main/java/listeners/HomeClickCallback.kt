package listeners

import android.content.Intent
import android.speech.RecognizerIntent
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentHomeBinding
import com.example.downloader.dialogs.NoVideoResourceDialog
import com.example.downloader.enums.SearchButton
import com.example.downloader.ui.home.HomeFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import parsing.FailedState
import parsing.ParsedState
import states.LoadingState
import states.SuccessState

/**
 * The address bar's button and the download buttons of a tab. kind 0: the button at the end of
 * the address bar, acting on its tag (MIC voice search, STOP stop loading, RELOAD reload, DELETE
 * empty the field); 1: download the link typed in the link field; 2: the floating download button (the quality sheet, or why there is none).
 */
class HomeClickCallback(
    private val binding: FragmentHomeBinding,
    private val fragment: HomeFragment,
    private val kind: Int
) : View.OnClickListener {

    constructor(fragment: HomeFragment, binding: FragmentHomeBinding) : this(binding, fragment, 1)

    override fun onClick(view: View?) {
        when (kind) {
            0 -> when (binding.imageViewMic.tag) {
                SearchButton.STOP -> {
                    binding.webView.stopLoading()
                    fragment.updateSearchButton(SearchButton.RELOAD)
                }
                SearchButton.RELOAD -> binding.webView.reload()
                SearchButton.DELETE -> binding.editTextSearchWeb.setText("")
                else -> {
                    val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                        .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                    try {
                        fragment.speechLauncher.launch(intent)
                    } catch (e: Exception) {
                        Log.e("HomeFragment", "voice search: ", e)
                    }
                }
            }
            1 -> {
                val link = binding.editTextLink.text.toString().trim()
                if (link.isEmpty()) return
                fragment.homeViewModel.getVideoInfo(link, true)
                val state = fragment.homeViewModel.messages.value
                // the same link again: its videos are still listed
                if (state is SuccessState) fragment.onDownloadClicked()
                // nothing looked up (a refused site, or the same link still in flight)
                if (state !is LoadingState) return
                // the home page has no download button: the link's videos go to the quality sheet
                fragment.lifecycleScope.launch {
                    if (fragment.homeViewModel.messages.first { it is ParsedState || it is FailedState } is ParsedState) {
                        fragment.homeViewModel.suggestions.first { it.isNotEmpty() }
                        fragment.onDownloadClicked()
                    }
                }
            }
            // with no video found, a YouTube page gets its own sheet and any other the no-video dialog
            else -> when {
                binding.buttonNoVideo.visibility != View.VISIBLE -> fragment.onDownloadClicked()
                fragment.isYoutubeUrl(binding.webView.url ?: "") -> fragment.openYoutubeDialog()
                else -> NoVideoResourceDialog().show(fragment.parentFragmentManager, "NoResourceDialog")
            }
        }
    }
}
