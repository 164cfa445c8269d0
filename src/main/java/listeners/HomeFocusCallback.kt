package listeners

import android.view.View
import app.extensions.hideKeyboard
import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentHomeBinding

/** The link field of the home page: the keyboard goes away with the focus. */
class HomeFocusCallback(private val binding: FragmentHomeBinding, private val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus) view?.hideKeyboard()
    }
}
