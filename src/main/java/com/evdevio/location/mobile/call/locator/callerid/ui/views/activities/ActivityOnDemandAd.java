/*
 * Shows the activity_on_demand_ad layout and closes all of the app's activities and its own
 * process as soon as the user leaves the screen.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.evdevio.location.mobile.call.locator.callerid.R;

import f.c.a.a.g.a.oo1;

public class ActivityOnDemandAd extends AppCompatActivity {
    public RelativeLayout layoutContainer, layoutMenu0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_demand_ad);

        layoutMenu0 = (RelativeLayout) findViewById(R.id.layoutMenu0);
        layoutContainer = findViewById(R.id.layoutContainer);

        // The window manager is passed to oo1.a once the layout is set.
        oo1.a(getWindowManager());
    }

    @Override
    public void onUserLeaveHint() {
        try{
            // finishAffinity closes every activity below this one in the same task, not only this
            // screen.
            this.finishAffinity();  //Finish all activities at once
            //Kill the app process
            Runtime.getRuntime().exec("kill -SIGINT " + android.os.Process.myPid());
            System.exit(0);
        }
        catch(Exception e){
            // A failure is logged at four levels with the same message, and then the normal super
            // call runs.
            Log.d("------------------->", "App Stopp Failed: " + e.getMessage());
            Log.i("------------------->", "App Stopp Failed: " + e.getMessage());
            Log.w("------------------->", "App Stopp Failed: " + e.getMessage());
            Log.e("------------------->", "App Stopp Failed: " + e.getMessage());
        }
        super.onUserLeaveHint();
    }
}
