package com.example.downloader.ui.whatsapp;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import androidx.navigation.Navigation;

import com.evdevio.location.mobile.call.locator.callerid.R;
import com.example.downloader.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The status saver: with no WhatsApp folder granted, opening it asks for the grant. */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppStatusTest {
    /** Static state of the program outlives one Robolectric application: start each test from a fresh run. */
    @org.junit.Before
    public void freshRun() {
        app.extensions.PrefsStore.instance = null;
        com.example.downloader.utils.Utils.INSTANCE.setLastClickTime(0L);
        app.extensions.StatusPaths.screenOpened = false;
    }

    private final Looper main = Looper.getMainLooper();

    private void settle(MainActivity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        shadowOf(main).idleFor(Duration.ofSeconds(1));
    }

    private MainActivity openWhatsApp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(activity);
        Navigation.findNavController(activity, R.id.app_nav_host_fragment).navigate(R.id.whatsAppFragment);
        settle(activity);
        return activity;
    }

    @Test
    public void withNoFolderGrantedTheGrantDialogShows() {
        MainActivity activity = openWhatsApp();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("StatusPermissionDialog"));
    }
}
