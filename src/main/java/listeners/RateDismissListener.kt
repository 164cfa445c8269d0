package listeners

import android.content.DialogInterface
import app.extensions.StatusPaths

/** Records that the rate sheet was dismissed. */
class RateDismissListener(private val kind: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        StatusPaths.rateShown = true
    }
}
