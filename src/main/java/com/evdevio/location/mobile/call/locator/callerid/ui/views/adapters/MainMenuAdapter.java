/*
 * Shows the main menu as rows of plain text, each built in code and tied to a numeric id that a
 * click passes to the listener.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdevio.location.mobile.call.locator.callerid.R;
import com.evdevio.location.mobile.call.locator.callerid.interfaces.ItemClickListener;

import java.util.List;

/** The main menu rows; each item of main_screen_menu_items is "id:title", and a click hands on the id. */
public class MainMenuAdapter extends RecyclerView.Adapter<MainMenuAdapter.Holder> {
    private final List<String> items;
    private final Context context;
    private final ItemClickListener listener;

    public MainMenuAdapter(List<String> items, Context context, ItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Holds just the row's TextView, which is also the whole item view.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Converts 16dp to pixels for the padding; at density 2.0 that is 32 pixels on each side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        // getColor(int) without a theme is the older Resources call and reads the color as defined
        // in resources.
        text.setTextColor(context.getResources().getColor(R.color.callerid_text));
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The split limit of 2 keeps colons in titles, so "3:Rate: us" becomes id 3 and title
        // "Rate: us".
        String[] item = items.get(position).split(":", 2);
        // The id is trimmed, so "3 :Share" also gives 3; a non-number throws
        // NumberFormatException, and an item with no colon throws on item[1].
        int id = Integer.parseInt(item[0].trim());
        holder.text.setText(item[1]);
        // The listener gets the id parsed from the string, not the row's position, so reordering
        // rows keeps each id the same.
        holder.text.setOnClickListener(v -> listener.onItemClick(id));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
