/*
 * Common holder base that lets row listeners read the position of their row.
 */
package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The view holder every list of the app's own adapters extends. */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** The row's position in its adapter, as the click listeners pass it on. */
    public final int currentPosition() {
        // Returns RecyclerView.NO_POSITION (-1) while the row is being removed or has not been
        // laid out, so callers that index a list must check for it.
        return getBindingAdapterPosition();
    }
}
