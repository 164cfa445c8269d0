/*
 * Binds a fixed list of tutorial screens into ViewPager2 pages, one page per list item, through
 * the view binding that each holder keeps.
 */
package com.example.downloader.ui.whatsapp.tutorial

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evdevio.location.mobile.call.locator.callerid.databinding.ItemTutorialBinding
import com.example.downloader.ui.tutorial.TutorialScreen

/**
 * The tutorial pages: an image and a title each. Kind 1 (WhatsApp) hides the empty description.
 */
class TutorialPagerAdapter(private val items: List<TutorialScreen>, private val kind: Int = 0) :
    RecyclerView.Adapter<TutorialPagerAdapter.PageHolder>() {

    class PageHolder(val binding: ItemTutorialBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Not attached to the parent, since RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PageHolder(ItemTutorialBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        holder.binding.imageView.setImageResource(items[position].imageId)
        holder.binding.textViewTitle.text = items[position].title
        holder.binding.textViewDescription.text = items[position].description
        // Only this branch sets visibility and nothing resets it; because every page of one
        // adapter shares its kind, a recycled holder needs no reset.
        if (kind == 1) holder.binding.textViewDescription.visibility = View.GONE
    }
}
