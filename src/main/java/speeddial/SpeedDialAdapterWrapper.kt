/*
 * Splits the speed-dial list into pages of PAGE_SIZE items, each shown as a COLUMNS-wide grid
 * inside its own RecyclerView.
 */
package speeddial

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters.MultiTypeAdapter
import callbacks.ViewCallback
import com.example.downloader.models.SpeedDial
import com.example.downloader.utils.Utils

/**
 * The speed-dial grid of the home page, for a ViewPager2: each page is a grid of up to eight
 * speed dials (MultiTypeAdapter in its speed-dial mode); a tap hands the dial's address to onClick.
 */
class SpeedDialAdapterWrapper(private val onClick: (String) -> Unit) :
    RecyclerView.Adapter<SpeedDialAdapterWrapper.PageHolder>() {

    /**
     * Starts from Utils.getSpeedDials(); assigning a new list makes the pager rebind every page.
     */
    var speedDials: List<SpeedDial> = Utils.getSpeedDials()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class PageHolder(val recyclerView: RecyclerView) : RecyclerView.ViewHolder(recyclerView)

    /**
     * Ceiling division: 9 dials give (9 + 7) / 8 = 2 pages, 8 dials give 1 page, and an empty list
     * gives 0.
     */
    override fun getItemCount(): Int = (speedDials.size + PAGE_SIZE - 1) / PAGE_SIZE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        // Each page is a bare RecyclerView that fills the pager page; a 4-column grid lays 8 dials
        // out on two rows.
        val recyclerView = RecyclerView(parent.context)
        recyclerView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        recyclerView.layoutManager = GridLayoutManager(parent.context, COLUMNS)
        return PageHolder(recyclerView)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        // Page 1 takes items 8 to 15; the last page may hold fewer, for example a single dial when
        // there are 9.
        val page = speedDials.drop(position * PAGE_SIZE).take(PAGE_SIZE)
        // A new inner adapter is made on every bind, so a rebound page always shows the current
        // list.
        holder.recyclerView.adapter =
            MultiTypeAdapter(ArrayList(page), ViewCallback { onClick((it as SpeedDial).address) })
    }

    companion object {
        const val COLUMNS = 4
        const val PAGE_SIZE = 8
    }
}
