/*
 * Click handler for two settings rows that edit stored preferences. Every tap first passes the
 * Utils throttle and is ignored until it allows one. The search-engine choice stores the list
 * position, so the order of Utils.getSearchEngines decides which engine an index means.
 */
package listeners

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.extensions.PrefsStore
import com.evdevio.location.mobile.call.locator.callerid.R
import com.example.downloader.dialogs.EditHomePageBottomSheet
import com.example.downloader.ui.settings.SettingsFragment
import com.example.downloader.utils.Utils

/**
 * Settings rows that edit a stored preference: kind 0 opens the home page sheet (its result comes back to
 * SettingsFragment under "EditHomePageBottomSheet"), any other kind picks the search engine, stored as its
 * index under "search_engine".
 */
class SettingsPrefsClickListener(
    private val fragment: SettingsFragment,
    private val prefs: PrefsStore,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (!Utils.isThrottleElapsed()) return
        if (kind == 0) {
            EditHomePageBottomSheet().show(fragment.parentFragmentManager, "EditHomePageBottomSheet")
            return
        }
        // The position saved here indexes this same list later, so reordering the engines changes
        // which engine a stored value selects.
        val engines = Utils.getSearchEngines()
        // The checked row is the stored index, read with SettingsFragment.DEFAULT_INDEX as the
        // fallback argument.
        val current = prefs.getInt(SettingsFragment.DEFAULT_INDEX, "search_engine")
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(R.string.search_engine)
            .setSingleChoiceItems(engines.map { it.name }.toTypedArray(), current) { dialog, which ->
                prefs.putInt(which, "search_engine")
                // binding is null once the fragment's view is gone; in that case the choice is
                // still saved and only the label update is skipped.
                fragment.binding?.textViewSearchEngine?.text = engines[which].name
                // Picking a row saves the choice and closes the dialog at once; there is no
                // confirm button.
                dialog.dismiss()
            }
            .show()
    }
}
