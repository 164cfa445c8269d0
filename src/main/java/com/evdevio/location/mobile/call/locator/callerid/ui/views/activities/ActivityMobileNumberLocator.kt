/*
 * Screen that, once created, fires a timed confetti stream from above the top edge and asks an
 * AdLoader for a native ad in a placeholder frame. On back, it stops the two call-notifier
 * services before letting navigation continue. Its lateinit fields are set only in onCreate, so
 * reading them earlier throws.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.evdevio.location.mobile.call.locator.callerid.PhoneNumberLocatorApplication
import com.evdevio.location.mobile.call.locator.callerid.R
import com.evdevio.location.mobile.call.locator.callerid.services.AfterCallNotifierService
import com.evdevio.location.mobile.call.locator.callerid.services.CallNotifierService
import com.evdevio.location.mobile.call.locator.callerid.ads.AdLoader
import com.evdevio.location.mobile.call.locator.callerid.ads.AdNetwork
import androidx.appcompat.app.AppCompatActivity as j_2
import f.c.a.a.g.a.oo1
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size as d_2
import nl.dionsegijn.konfetti.KonfettiView

class ActivityMobileNumberLocator : j_2() {
    lateinit var konfettiView: KonfettiView
    lateinit var adLoader: AdLoader
    lateinit var layoutMenu: RelativeLayout

    /**
     * Each service is stopped only if the application reports it running, and both are checked
     * before either stop.
     */
    public override fun onBackPressed() {
        val isServiceRunning = PhoneNumberLocatorApplication.isServiceRunning(this, AfterCallNotifierService::class.java)
        val isServiceRunning1 = PhoneNumberLocatorApplication.isServiceRunning(this, CallNotifierService::class.java)
        if (isServiceRunning) {
            stopService(Intent(this, AfterCallNotifierService::class.java))
        }
        if (isServiceRunning1) {
            stopService(Intent(this, CallNotifierService::class.java))
        }
        onBackPressedDispatcher.onBackPressed()
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_mobile_number_locator)
        val size = oo1.a(windowManager)

        konfettiView = findViewById<KonfettiView>(R.id.viewKonfetti)

        // The labelled run block returns the configured builder itself, so party is the same
        // particle system that is then started.
        val party = konfettiView.build().run particleSystem@{
            this.addColors(
                Color.YELLOW, // YELLOW
                Color.GREEN, // GREEN
                Color.MAGENTA // MAGENTA
            )
            // A 0 to 359 degree range scatters particles in every direction.
            this.setDirection(0.0, 359.0)
            // Both bounds evaluate to 1f, so all particles get the same speed.
            this.setSpeed(if (1f < 0) 0f else 1f, if (1f < 0) 0f else 1f)
            this.setFadeOutEnabled(true)
            // Particles live up to 5000 ms, so some are still on screen up to 5 s after emission
            // ends.
            this.setTimeToLive(5000L)
            this.addShapes(*arrayOf(Shape.RECT, Shape.CIRCLE).filterIsInstance<Shape>().toTypedArray())
            this.addSizes(*listOf(
                d_2(15, 2f)
            ).filterIsInstance<d_2>().toTypedArray())
            // Emit from just above the top edge, across the whole screen width
            val x1 = -50f
            // The x range runs from 50 left of zero to 50 past size.width, so particles can also
            // start just beyond each side.
            val x2 = size.width + 50f
            val y1 = -50f
            val y2 = -50f
            this.setPosition(x1, x2, y1, y2)
            this
        }
        // About 300 particles per second for 15000 ms, roughly 4500 in all.
        party.streamFor(300, 15000L)

        layoutMenu = findViewById<RelativeLayout>(R.id.layoutMenu0)

        val adContainer: FrameLayout = findViewById(R.id.fl_adplaceholder)
        adLoader = AdLoader(this)
        adLoader.loadNativeAd(adContainer, R.layout.ad_unified, AdNetwork.ADJUST_NATIVE_AM)
        // MobileNumberLocatorAdListener is given this activity.
        adLoader.listener =   MobileNumberLocatorAdListener(this)

    }
}
