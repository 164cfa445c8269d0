/*
 * Checks that the settings screen stores home page, search engine and Wi-Fi only under the keys
 * read back through PrefsStore, and that the browser then uses the first two. The second test
 * pages through the how-to tutorial opened from settings and back to settings. Both drive the main
 * looper by hand. pause() advances it one second after each action, and layout() measures the
 * whole window so the tutorial's pager has laid out its pages before they are checked.
 */
package com.example.downloader.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.navigation.NavController;
import androidx.viewpager2.widget.ViewPager2;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.evdevio.location.mobile.call.locator.callerid.R;
import com.example.downloader.dialogs.EditHomePageBottomSheet;
import android.widget.PopupWindow;
import com.example.downloader.MainScreen;
import com.example.downloader.ui.activities.MainActivity;
import com.example.downloader.ui.home.HomeFragment;
import com.example.downloader.ui.tabs.TabMenuClickListener;
import com.example.downloader.ui.tabs.TabsFragment;
import com.example.downloader.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.extensions.PrefsStore;

/** The settings screen reached from the main screen: home page, search engine and Wi-Fi only are stored, and the
 *  browser's new tab and typed query follow them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Runs before each test, so each one starts from MainScreen's reset state.
     */
    @org.junit.Before
    public void freshRun() {
        com.example.downloader.MainScreen.INSTANCE.reset();
    }

    /**
     * The main looper is held once, so pause() and layout() advance the same queue.
     */
    private final Looper main = Looper.getMainLooper();

    private void pause() {
        shadowOf(main).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void settingsAreStoredWhereTheCodeReadsThem() {
        MainActivity activity = MainScreen.INSTANCE.start();
        PrefsStore prefs = PrefsStore.getInstance(activity);
        pause();
        Navigation.findNavController(activity, R.id.app_nav_host_fragment).navigate(R.id.settingsFragment);
        pause();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.app_nav_host_fragment);
        SettingsFragment settings = (SettingsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();

        // Home page: a value without https:// is refused, a valid one is stored and shown.
        settings.binding.homepage.performClick();
        pause();
        EditHomePageBottomSheet sheet = (EditHomePageBottomSheet)
                settings.getParentFragmentManager().findFragmentByTag("EditHomePageBottomSheet");
        assertNotNull(sheet);
        sheet.binding.inputField.setText("example.org");
        sheet.binding.secondButton.performClick();
        pause();
        assertNotNull(sheet.binding.inputField.getError());
        assertEquals("", prefs.getString("home_page"));
        sheet.binding.inputField.setText("https://example.org/");
        sheet.binding.secondButton.performClick();
        pause();
        // Once a valid value is accepted, it is both stored and shown on the settings row.
        assertEquals("https://example.org/", prefs.getString("home_page"));
        assertEquals("https://example.org/", settings.binding.textViewHomepage.getText().toString());

        // Search engine: the chosen one is stored by index.
        settings.binding.searchEngine.performClick();
        pause();
        // The engine list is an AlertDialog, taken as the latest dialog Robolectric recorded.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        // Position 1 picks the second engine. The stored search_engine is that index, and the row
        // shows that engine's name from Utils.getSearchEngines().
        choices.performItemClick(null, 1, 1);
        pause();
        assertEquals(1, prefs.getInt(0, "search_engine"));
        assertEquals(Utils.INSTANCE.getSearchEngines().get(1).getName(), settings.binding.textViewSearchEngine.getText().toString());

        // Wi-Fi only: on by default, the row turns it off.
        assertTrue(settings.binding.switchDownloadWithWifi.isChecked());
        // Wi-Fi only reads as checked before the tap, and the tap stores wifi_check as false.
        settings.binding.downloadWithWifi.performClick();
        pause();
        assertFalse(prefs.getBoolean("wifi_check", true));

        // The browser honours them: a new tab opens the home page, a typed query goes to the chosen engine.
        activity.getOnBackPressedDispatcher().onBackPressed();
        MainScreen.INSTANCE.idle();
        MainScreen.INSTANCE.click(home(activity).getBinding().buttonTabs);
        TabsFragment tabs = MainScreen.INSTANCE.find(activity.getSupportFragmentManager(), TabsFragment.class);
        // Calls the menu listener directly with new_tab, rather than going through the popup's
        // views.
        new TabMenuClickListener(tabs, new PopupWindow(activity)).onMenuItemClick(R.string.new_tab);
        MainScreen.INSTANCE.idle();
        HomeFragment tab = home(activity);
        // The new tab loads the stored home page.
        assertEquals("https://example.org/", shadowOf(tab.getBinding().webView).getLastLoadedUrl());
        MainScreen.INSTANCE.type(tab, "cats");
        // The typed query is appended to the chosen engine's base URL, so "cats" loads that base
        // URL followed by cats.
        assertEquals(Utils.INSTANCE.getSearchEngines().get(1).getBaseUrl() + "cats",
                shadowOf(tab.getBinding().webView).getLastLoadedUrl());
    }

    private static HomeFragment home(MainActivity activity) {
        return MainScreen.INSTANCE.find(activity.getSupportFragmentManager(), HomeFragment.class);
    }

    @Test
    public void howToTutorialPagesThroughAndCloses() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pause();
        NavController nav = Navigation.findNavController(activity, R.id.app_nav_host_fragment);
        nav.navigate(R.id.settingsFragment);
        pause();
        // The click starts the tutorial, and layout() lets its ViewPager2 measure and attach its
        // pages.
        activity.findViewById(R.id.textViewHowToDownload).performClick();
        layout(activity);
        assertEquals(R.id.tutorialFragment, nav.getCurrentDestination().getId());
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        Button next = activity.findViewById(R.id.buttonNext);
        // There are five pages. Next moves through pages 1 to 4, on the last page the button reads
        // the finish string, and one more click returns to settings.
        assertEquals(5, pager.getAdapter().getItemCount());
        for (int page = 1; page < 5; page++) {
            next.performClick();
            layout(activity);
            assertEquals(page, pager.getCurrentItem());
        }
        assertEquals(activity.getString(R.string.finish), next.getText().toString());
        next.performClick();
        layout(activity);
        assertEquals(R.id.settingsFragment, nav.getCurrentDestination().getId());
    }

    private void layout(MainActivity activity) {
        // The decor view is measured at a fixed 1080x1920, so every view in the window gets a size
        // before the looper runs.
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        pause();
    }
}
