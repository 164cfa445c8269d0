/*
 * Shows a thank-you screen with enlarged text and closes itself by dispatching a back press 2
 * seconds after creation. onDestroy cancels that pending back press if the activity goes away
 * first.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evdevio.location.mobile.call.locator.callerid.R;

public class ActivityThankYou extends AppCompatActivity {

    public Handler hideHandler = new Handler();
    public Runnable hideRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_compass);

        TextView tvThanks = findViewById(R.id.tvThanks);
        // setTextSize with a bare float uses scaled pixel units, so these are 25sp and 15sp.
        tvThanks.setTextSize(25);
        TextView tvNote = findViewById(R.id.tvNote);
        tvNote.setTextSize(15);


        hideRunnable = new Runnable() {
            @Override
            public void run() {
                // The isFinishing check skips the back press when the activity is already closing
                // by other means.
                if (!isFinishing())
                    getOnBackPressedDispatcher().onBackPressed();
            }
        };
        hideHandler = new Handler();
        hideHandler.postDelayed(hideRunnable,2000);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hideHandler != null)
            hideHandler.removeCallbacks(hideRunnable);
    }
}
