package listeners

import android.view.KeyEvent
import android.widget.TextView
import com.example.downloader.ui.home.HomeFragment

/** The keyboard's go/search key in the address bar opens what is typed. */
class HomeEditorActionCallback(private val fragment: HomeFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        fragment.clickSearch(view)
        return true
    }
}
