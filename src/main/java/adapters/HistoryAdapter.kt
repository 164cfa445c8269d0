/*
 * Shows the history rows through ListAdapter diffing and sends a row's tap or its more button to
 * HistoryClickListener. The listener finds the hosting fragment from the clicked view.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.history.actions.HistoryClickListener
import com.evdevio.location.mobile.call.locator.callerid.databinding.ItemHistoryBinding
import com.example.downloader.ui.history.models.History
import listeners.HistoryItemListener

/** The visited pages, newest first as the database gives them: a tap opens one, the more button its menu. */
class HistoryAdapter(val listener: HistoryItemListener) :
    ListAdapter<History, HistoryAdapter.ViewHolder>(object : DiffUtil.ItemCallback<History>() {
        /**
         * Rows are matched by id, so a changed title keeps its row and only rebinds it. The
         * contents check uses History's equals.
         */
        override fun areItemsTheSame(oldItem: History, newItem: History) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: History, newItem: History) = oldItem == newItem
    }) {

    class ViewHolder(val binding: ItemHistoryBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    // The listeners are rebuilt on every bind and capture this item, so a recycled holder always
    // acts on the row it currently shows.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        /**
         * An empty title falls back to the link, so the title line is never empty.
         */
        holder.binding.textViewTitle.text = item.title.ifEmpty { item.link }
        holder.binding.textViewUrl.text = item.link
        // kind 1 opens the page, kind 0 the row's menu
        holder.binding.root.setOnClickListener { HistoryClickListener(FragmentManager.findFragment(it), item, 1).onClick(it) }
        /**
         * findFragment walks up from the clicked view to the fragment that hosts this list, so the
         * adapter needs no fragment reference. It throws if the view is not inside a fragment.
         */
        holder.binding.imageViewMore.setOnClickListener { HistoryClickListener(FragmentManager.findFragment(it), item, 0).onClick(it) }
    }
}
