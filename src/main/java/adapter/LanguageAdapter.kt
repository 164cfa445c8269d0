/*
 * Shows a fixed list of languages as radio rows. The adapter alone records which row is checked,
 * and every tap goes through selectedPosition, which redraws the affected rows.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evdevio.location.mobile.call.locator.callerid.databinding.ItemLanguageBinding
import com.example.downloader.ui.language.model.Language

/** The language list: one row per language, the row at selectedPosition checked; a tap moves the check. */
class LanguageAdapter(private val languages: List<Language>) :
    RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    /**
     * Setting this rebinds the previously checked row and the new one, so exactly those two radio
     * buttons change. Setting the current value rebinds that one row twice.
     */
    var selectedPosition = 0
        set(value) {
            val old = field
            field = value
            notifyItemChanged(old)
            notifyItemChanged(value)
        }

    class LanguageViewHolder(val binding: ItemLanguageBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder =
        LanguageViewHolder(ItemLanguageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = languages.size

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        holder.binding.textViewLanguage.text = languages[position].language
        holder.binding.radioButton.isChecked = position == selectedPosition
        // The position is read when the tap happens, not captured at bind time, so a row that has
        // moved since binding still selects itself.
        holder.binding.root.setOnClickListener { selectedPosition = holder.bindingAdapterPosition }
        holder.binding.radioButton.setOnClickListener { selectedPosition = holder.bindingAdapterPosition }
    }
}
