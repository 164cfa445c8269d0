/*
 * Offers a choice of call-banner position as a three-row list and reports the choice as a numeric
 * code.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evdevio.location.mobile.call.locator.callerid.listeners.PositionListener;

/** Offers the three call banner positions; a tap hands its code to the listener. */
public class PositionDialog extends Dialog {
    private final PositionListener listener;
    /**
     * Created in onCreate, so it is null until the dialog is first shown.
     */
    public ListView listView;

    public PositionDialog(Activity activity, PositionListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(getContext());
        // The order of these labels sets the codes: Top is 1200, Centre 1201, Bottom 1202.
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new String[]{"Top", "Centre", "Bottom"}));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // For example, tapping "Bottom" at position 2 sends 1202.
            listener.onPositionSelected(1200 + position);
            // The dialog closes after the listener runs, so one tap both picks and closes.
            dismiss();
        });
        setContentView(listView);
    }
}
