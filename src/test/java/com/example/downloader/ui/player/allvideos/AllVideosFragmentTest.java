/*
 * Checks the all-videos screen against a fake media store registered under the MediaStore
 * authority. MediaRows answers queries from two fixed rows, records deletes and applies renames on
 * disk, so the test can see what the screen asked of it. The test grants media permissions, skips
 * first run and navigates to the all-videos destination. It then finds the list and folders pages
 * among the screen's child fragments. On the list page it renames and deletes through a row's
 * menu. On the folders page it checks the two folder paths, opens one and plays its video. idle()
 * and menu() hold the looper and popup steps these actions share.
 */
package com.example.downloader.ui.player.allvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.extensions.PrefsStore;

import com.evdevio.location.mobile.call.locator.callerid.R;
import com.example.downloader.models.Bucket;
import com.example.downloader.models.FileDownloaded;
import com.example.downloader.MainScreen;
import com.example.downloader.ui.activities.MainActivity;
import com.example.downloader.ui.player.FolderVideosFragment;
import com.example.downloader.ui.videoplayer.VideoPlayerFragment;
import com.example.downloader.ui.player.folders.FoldersFragment;
import com.example.downloader.ui.player.playlist.PlayListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Job 9: the device's videos, two in two folders of the media store, on both pages of AllVideosFragment; a folder plays its video. */
@RunWith(RobolectricTestRunner.class)
public class AllVideosFragmentTest {
    /** The device's media store: two videos in two folders; a new display name renames the file. */
    public static class MediaRows extends ContentProvider {
        /**
         * Paths are built from Robolectric's external storage directory, so they match the files
         * the test creates on disk and the folder paths the screen derives from them.
         */
        final String root = Environment.getExternalStorageDirectory().getPath();
        /**
         * Each row holds six values in a fixed order: id, display name, path, a Long, mime type, a
         * Long. A full query must ask for exactly six columns, because MatrixCursor.addRow needs
         * one value per projection column.
         */
        final Object[][] rows = {{2, "beach.mp4", root + "/Movies/beach.mp4", 2000L, "video/mp4", 200L},
                {1, "cat.mp4", root + "/DCIM/cat.mp4", 1000L, "video/mp4", 100L}};
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Rows come back in array order, so beach.mp4 (id 2) precedes cat.mp4 (id 1).
            for (Object[] row : rows) {
                // One file's id, looked up by its path.
                if (projection.length == 1) { if (row[2].equals(args[0])) cursor.addRow(new Object[]{row[0]}); }
                else cursor.addRow(row);
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        /**
         * Static, so the list outlives the provider instance Robolectric creates and the test can
         * read it through the class.
         */
        static final List<String> deleted = new ArrayList<>();
        /**
         * Records the full uri and reports one row removed whatever the selection. The rows
         * themselves are left untouched, so later queries still return both videos.
         */
        @Override public int delete(Uri uri, String s, String[] a) { deleted.add(uri.toString()); return 1; }
        /**
         * A row is matched when the uri's last path segment equals its id, so ".../2" selects
         * beach.mp4. Only a _display_name change is applied: the file moves on disk, then the
         * row's name and path are updated, so the next query reports the new name. Returns 1 on
         * the first match, or 0 when no row matches or the key is absent.
         */
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) {
            for (Object[] row : rows) {
                if (!uri.getLastPathSegment().equals(row[0].toString()) || !v.containsKey("_display_name")) continue;
                // The new file stays in the old file's folder. For example, root/Movies/beach.mp4
                // with display name sea.mp4 becomes root/Movies/sea.mp4.
                File renamed = new File(new File((String) row[2]).getParent(), v.getAsString("_display_name"));
                new File((String) row[2]).renameTo(renamed);
                row[1] = renamed.getName();
                row[2] = renamed.getPath();
                return 1;
            }
            return 0;
        }
    }

    /**
     * Runs five rounds of one second of main-looper time, with a real 100 ms sleep between rounds.
     * Work finished on background threads can post its results in one round and have them run in a
     * later one.
     */
    private static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            try { Thread.sleep(100); } catch (InterruptedException ignored) { }
        }
    }

    /** The first row's menu, then its entry at index. */
    private static void menu(androidx.recyclerview.widget.RecyclerView rows, int index) {
        // Opens the options popup of row 0, then clicks entry index of the latest PopupWindow's
        // ListView. The test passes 1 for rename and 2 for delete.
        MainScreen.INSTANCE.click(MainScreen.INSTANCE.item(rows, 0).findViewById(R.id.imageViewOptions));
        ((android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, index, 0);
        MainScreen.INSTANCE.idle();
    }

    @Test
    public void listsDeviceVideosAndFolders() throws Exception {
        // FileProvider keeps the roots of the first test's storage in a static cache.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        String root = Environment.getExternalStorageDirectory().getPath();
        // Routes the screen's media store queries, updates and deletes to MediaRows.
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        // Granted up front, so no permission prompt stands between launch and the media query.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Marking first run as done before launch keeps the language screen out of the way, so the
        // test can navigate straight to the video list.
        PrefsStore.getPrefs(RuntimeEnvironment.getApplication()).putBoolean("is_first_time", false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        NavController nav = Navigation.findNavController(activity, R.id.app_nav_host_fragment);
        nav.navigate(R.id.allVideosFragment);
        idle();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.app_nav_host_fragment);
        // After navigate, AllVideosFragment is the nav host's primary navigation fragment, and its
        // pages are its own child fragments.
        AllVideosFragment screen = (AllVideosFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();

        PlayListFragment playList = null;
        FoldersFragment folders = null;
        // folders may still be null at this point. It is looked up again after the pager moves to
        // page 1.
        for (Fragment page : screen.getChildFragmentManager().getFragments()) {
            if (page instanceof PlayListFragment) playList = (PlayListFragment) page;
            if (page instanceof FoldersFragment) folders = (FoldersFragment) page;
        }
        List<String> titles = new ArrayList<>();
        // Titles come from the differ's current list, which is the list the adapter last
        // submitted.
        for (FileDownloaded video : playList.getAdapter().getDiffer().getCurrentList()) titles.add(video.getTitle());
        assertEquals(List.of("beach.mp4", "cat.mp4"), titles);

        // A row's menu renames its video through the rename sheet: the file and the row get the new name.
        File beach = new File(root, "Movies/beach.mp4");
        // The file is created only now, so the rename has a real file to move. MediaRows.update
        // moves it with renameTo.
        beach.getParentFile().mkdirs();
        beach.createNewFile();
        androidx.recyclerview.widget.RecyclerView rows = playList.requireView().findViewById(R.id.allVideosRecycler);
        // Entry 1 is rename. Its sheet is found in the list page's child fragment manager under
        // the tag RenameBottomSheet.
        menu(rows, 1);
        Fragment rename = playList.getChildFragmentManager().findFragmentByTag("RenameBottomSheet");
        ((android.widget.EditText) rename.requireView().findViewById(R.id.editTextName)).setText("sea");
        MainScreen.INSTANCE.click(rename.requireView().findViewById(R.id.textViewDone));
        // Typing "sea" yields sea.mp4 in the same folder, so the extension survives the rename and
        // the old file is gone.
        assertTrue(new File(root, "Movies/sea.mp4").exists() && !beach.exists());
        assertEquals("[sea.mp4, cat.mp4]", playList.getAdapter().getDiffer().getCurrentList().stream().map(FileDownloaded::getTitle).collect(Collectors.toList()).toString());

        // A row's menu deletes its video once the delete sheet is confirmed: the media store's row and the list's.
        menu(rows, 2);
        // Entry 2 opens DeleteDialog, and only its Done performs the delete.
        MainScreen.INSTANCE.click(((Fragment) playList.getChildFragmentManager().findFragmentByTag("DeleteDialog")).requireView().findViewById(R.id.textViewDone));
        assertEquals("[cat.mp4]", playList.getAdapter().getDiffer().getCurrentList().stream().map(FileDownloaded::getTitle).collect(Collectors.toList()).toString());
        // Only id 2 is deleted, addressed as EXTERNAL_CONTENT_URI plus the id. That row is the
        // renamed beach video, now sea.mp4.
        assertEquals(List.of(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/2"), MediaRows.deleted);

        ((androidx.viewpager2.widget.ViewPager2) screen.requireView().findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // The pager jumps to page 1 with no animation, and idling lets the folders page be created
        // and load its buckets.
        idle();
        for (Fragment page : screen.getChildFragmentManager().getFragments()) {
            if (page instanceof FoldersFragment) folders = (FoldersFragment) page;
        }
        List<String> paths = new ArrayList<>();
        // Only Bucket items count, and any other item type in the folder list is skipped.
        for (Object item : folders.getFoldersAdapter().getFolders().getCurrentList()) {
            if (item instanceof Bucket) paths.add(((Bucket) item).getPath());
        }
        // Both folders remain, because MediaRows.delete leaves its rows in place. The path list is
        // the failure message, so a mismatch shows what was found.
        assertTrue(paths.toString(), paths.containsAll(List.of(root + "/Movies", root + "/DCIM")) && paths.size() == 2);

        // The DCIM folder lists its own video, and a tap on it plays it.
        File cat = new File(root, "DCIM/cat.mp4");
        cat.getParentFile().mkdirs();
        // Created on disk so the folder row and the player have a real file behind them.
        cat.createNewFile();
        // The position comes from indexOf, so the tap does not depend on the order in which
        // folders are listed.
        MainScreen.INSTANCE.click(MainScreen.INSTANCE.item(folders.requireView().findViewById(R.id.listView), paths.indexOf(root + "/DCIM")));
        // Opening a folder navigates, which makes FolderVideosFragment the nav host's new primary
        // fragment.
        FolderVideosFragment folder = (FolderVideosFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals("[cat.mp4]", folder.getFactory().getCurrentList().stream().map(FileDownloaded::getTitle).collect(Collectors.toList()).toString());
        MainScreen.INSTANCE.click(MainScreen.INSTANCE.item(folder.requireView().findViewById(R.id.osInfo), 0));
        idle();
        VideoPlayerFragment player = (VideoPlayerFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // Comparing the end of the uri shows that the tapped row's file reached the player.
        assertTrue(player.getViewModel().player.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/DCIM/cat.mp4"));
    }
}
