/*
 * Shows every contact saved in the database as a plain text row in a ListView built in code.
 * onCreateView fills the list once and points the public listener at the same fill method. The
 * screen can then call listener.refresh() after blocking a number to rebuild the rows.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.components.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.evdevio.location.mobile.call.locator.callerid.database.ContactDatabase;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.Contact;

import java.util.ArrayList;

/** Lists the blocked numbers; the screen calls the listener after it blocks one. */
public class CallBlocksFragment extends Fragment {
    public interface Listener {
        void refresh();
    }

    public Listener listener;
    public ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        // The listener is null until the view has been created.
        listener = this::showBlocked;
        showBlocked();
        return listView;
    }

    private void showBlocked() {
        ArrayList<String> rows = new ArrayList<>();
        for (Contact contact : ContactDatabase.getInstance().getContacts()) {
            // Rows read as the name, two spaces, then the number; a contact without a name shows
            // only the number.
            rows.add((contact.name == null ? "" : contact.name + "  ") + contact.getDisplayNumber());
        }
        listView.setAdapter(new ArrayAdapter<>(listView.getContext(), android.R.layout.simple_list_item_1, rows));
    }
}
