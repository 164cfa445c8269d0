/*
 * Shows contacts and native ads in one list: the class of each element picks the row type and
 * layout.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdevio.location.mobile.call.locator.callerid.R;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.Contact;
import com.evdevio.location.mobile.call.locator.callerid.ui.views.activities.ActivityContactDetails;

import java.util.List;

/** The contacts list: one row a contact (a tap opens its details), with the native ads placed between them. */
public class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Holds Contact elements and ad elements in list order; any element that isn't a Contact is
     * treated as an ad row.
     */
    private final List<?> items;

    public ContactsAdapter(Context context, List<?> items, boolean selectable) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, the list [Contact, ad, Contact] gives the types 0, 1, 0, and
        // onCreateViewHolder maps 0 to the contact layout and 1 to the ad layout.
        return items.get(position) instanceof Contact ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.callerid_contact_item : R.layout.ad_unified_rv_item;
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to hold
        // the inflated view.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ad rows are left as inflated, with nothing bound here.
        if (!(items.get(position) instanceof Contact)) {
            return;
        }
        // The bound contact stays with the row's click lambda, which is replaced on every bind so
        // a recycled row never opens the previous contact.
        Contact contact = (Contact) items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tvContactName)).setText(contact.name);
        ((TextView) holder.itemView.findViewById(R.id.tvContactNumber)).setText(contact.getDisplayNumber());
        // The whole Contact is passed as an extra under "CONTACT_VALUE", so Contact has to be
        // Parcelable or Serializable for putExtra.
        holder.itemView.setOnClickListener(v -> context.startActivity(
                new Intent(context, ActivityContactDetails.class).putExtra("CONTACT_VALUE", contact)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
