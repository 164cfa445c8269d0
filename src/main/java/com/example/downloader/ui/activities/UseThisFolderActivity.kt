/*
 * Only inflates its layout and wires buttonGotIt to finish, so the screen underneath comes back;
 * it keeps no state and returns no result.
 */
package com.example.downloader.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evdevio.location.mobile.call.locator.callerid.R

/**
 * A short guide shown over the system folder picker: it tells the user to tap "Use this folder"
 * on the WhatsApp media folder, and closes on a tap.
 */
class UseThisFolderActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_use_this_folder)
        findViewById<android.view.View>(R.id.buttonGotIt).setOnClickListener { finish() }
    }
}
