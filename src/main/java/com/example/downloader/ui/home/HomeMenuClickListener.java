/*
 * Handles the home screen's popup menu, where each item is identified by a string resource ID, and
 * turns a selection into an action on HomeFragment or the host activity. The actions are opening a
 * normal or incognito tab, copying or sharing a link, going to history or bookmarks, toggling
 * desktop mode and adding a bookmark. Every branch runs only when Utils.isThrottleElapsed() allows
 * it, so rapid repeated taps are ignored. Whatever happened, the popup held in HomeMainFragment is
 * closed afterwards.
 */
package com.example.downloader.ui.home;

import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.ui.adapters.OnMenuItemClickListener;

import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentHomeBinding;

import com.example.downloader.dialogs.bookmarks.Bookmark;
import com.example.downloader.ui.homemain.HomeMainFragment;
import com.example.downloader.utils.Utils;
import com.evdevio.location.mobile.call.locator.callerid.R;


import app.extensions.AppExtensions;

import app.extensions.PrefsStore;

import checks.NullChecks;


public final class HomeMenuClickListener implements OnMenuItemClickListener {

    public final HomeFragment fragment;
    public final FragmentActivity activity;

    public HomeMenuClickListener(HomeFragment fragment, FragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    /**
     * Handles menu item clicks. It checks the item ID and performs the respective action.
     * @param id item id
     */
    @Override
    public final void onMenuItemClick(int id) {
        // Both tab items share one branch, and incognito also calls openApp first. The view
        // model's flag becomes whether the incognito item was chosen: new_tab gives
        // setIncognito(false), new_incognito_tab gives true.
        if (id == R.string.new_tab || id == R.string.new_incognito_tab) {
            Utils utils = Utils.INSTANCE;
            HomeFragment fragment = this.fragment;
            if (Utils.isThrottleElapsed()) {
                if (id == R.string.new_incognito_tab) {
                    int defaultInt = HomeFragment.DEFAULT_INT;
                    fragment.openApp("Incognitetab");
                }
                int defaultInt = HomeFragment.DEFAULT_INT;
                fragment.getHomeMainViewModel().setIncognito(id == R.string.new_incognito_tab);
            }
        } else if (id == R.string.copy_link) {
            Utils utils = Utils.INSTANCE;
            HomeFragment fragment2 = this.fragment;
            if (Utils.isThrottleElapsed()) {
                FragmentActivity activity = this.activity;
                NullChecks.checkNotNullExpressionValue("$this_run", activity);
                FragmentHomeBinding binding = fragment2.binding;
                NullChecks.checkNotNull(binding);
                // Copies whatever text is in the search field, not the page URL, then shows a
                // snackbar on the fragment's root view. The binding checks throw if the fragment's
                // view has been destroyed.
                AppExtensions.copyLink(activity, binding.editTextSearchWeb.getText().toString());
                FragmentHomeBinding rootBinding = fragment2.binding;
                NullChecks.checkNotNull(rootBinding);
                ConstraintLayout root = rootBinding.getRoot();
                NullChecks.checkNotNullExpressionValue("getRoot(...)", root);
                String string = activity.getString(R.string.link_copied);
                NullChecks.checkNotNullExpressionValue("getString(...)", string);
                AppExtensions.showSnackBar(root, string);
            }
        } else if (id == R.string.share) {
            Utils utils2 = Utils.INSTANCE;
            HomeFragment fragment3 = this.fragment;
            if (Utils.isThrottleElapsed()) {
                // Shares a store link built from this app's package name rather than the page
                // being viewed.
                AppExtensions.shareText(this.activity, "https://play.google.com/store/apps/details?id=" + this.activity.getPackageName());
            }
        } else if (id == R.string.history) {
            Utils utils3 = Utils.INSTANCE;
            HomeFragment fragment4 = this.fragment;
            if (Utils.isThrottleElapsed()) {
                int defaultInt = HomeFragment.DEFAULT_INT;
                fragment4.openApp("MenuHistoryBtn");
                FragmentActivity activity = this.activity;
                NullChecks.checkNotNullExpressionValue("$this_run", activity);
                // openApp is called before moving to the history screen through the activity's
                // navigation controller.
                AppExtensions.getNavController(activity).navigate(R.id.action_mainFragment_to_historyFragment, null);
            }
        } else if (id == R.string.desktop_mode) {
            Utils utils4 = Utils.INSTANCE;
            HomeFragment fragment5 = this.fragment;
            if (Utils.isThrottleElapsed()) {
                // The fragment's activity is null once it is detached, and then the toggle is
                // skipped entirely.
                FragmentActivity hostActivity = fragment5.getActivity();
                if (hostActivity != null) {
                    // Inverts the current setting: if desktop mode is on, false is stored, and
                    // vice versa. The preference is written before updateUserAgent runs and the
                    // page reloads.
                    boolean isDesktopMode = !AppExtensions.isDesktopMode(hostActivity);
                    PrefsStore.getPreferences(hostActivity).putBoolean("desktop_mode", isDesktopMode);
                    fragment5.updateUserAgent();
                    FragmentHomeBinding binding = fragment5.binding;
                    NullChecks.checkNotNull(binding);
                    binding.webView.reload();
                }
            }
        } else if (id == R.string.bookmarks) {
            Utils utils5 = Utils.INSTANCE;
            HomeFragment fragment6 = this.fragment;
            if (Utils.isThrottleElapsed()) {
                int defaultInt = HomeFragment.DEFAULT_INT;
                fragment6.openApp("MenuBookmarksBtn");
                FragmentActivity activity = this.activity;
                NullChecks.checkNotNullExpressionValue("$this_run", activity);
                // Same pattern as history: openApp first, then move to the bookmarks screen.
                AppExtensions.getNavController(activity).navigate(R.id.action_mainFragment_to_bookmarkFragment, null);
            }
        } else if (id == R.string.add_bookmark) {
            Utils utils6 = Utils.INSTANCE;
            HomeFragment fragment7 = this.fragment;
            if (Utils.isThrottleElapsed()) {
                int defaultInt = HomeFragment.DEFAULT_INT;
                HomeViewModel homeViewModel = fragment7.getHomeViewModel();
                Bookmark bookmark = fragment7.bookmark;
                // Adds the fragment's current bookmark, and MenuBookmarkCallback is told when it
                // has been added. checkNotNullParameter throws if the fragment has no bookmark
                // object.
                MenuBookmarkCallback onBookmarkAdded = new MenuBookmarkCallback(fragment7, this.activity);
                NullChecks.checkNotNullParameter("bookmark", bookmark);
                homeViewModel.addBookmark(bookmark, onBookmarkAdded);
            }
        }
        // Closing runs after every branch, including throttled taps and IDs that match nothing.
        PopupWindow popupWindow = HomeMainFragment.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
