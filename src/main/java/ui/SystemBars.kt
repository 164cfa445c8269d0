/*
 * Static helpers that set the colour and icon contrast of an activity window's system bars;
 * @JvmStatic lets Java callers use them without INSTANCE.
 */
package ui

import android.app.Activity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat

/** Status and navigation bar colours for screens with their own background (the vault's PIN screen). */
object SystemBars {
    @JvmStatic
    fun setStatusBarColor(activity: Activity, colorRes: Int) {
        // Takes a colour resource id and resolves it here, not a ready colour value.
        activity.window.statusBarColor = ContextCompat.getColor(activity, colorRes)
    }

    @JvmStatic
    fun setStatusBarLight(activity: Activity, light: Boolean) {
        // Passing true asks for dark status bar icons, suited to a light background.
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = light
    }

    @JvmStatic
    fun setNavigationBarColor(activity: Activity, colorRes: Int) {
        activity.window.navigationBarColor = ContextCompat.getColor(activity, colorRes)
    }

    @JvmStatic
    fun setNavigationBarLight(activity: Activity, light: Boolean) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightNavigationBars = light
    }

    // whatsapp: the name the settings and WhatsApp tutorial screens call
    @JvmStatic
    fun setLightStatusBar(activity: Activity, light: Boolean) = setStatusBarLight(activity, light)
}
