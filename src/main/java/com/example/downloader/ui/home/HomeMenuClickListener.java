package com.example.downloader.ui.home;

import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.ui.adapters.OnMenuItemClickListener;

import app.ui.binding.HomeBinding;

import com.example.downloader.dialogs.bookmarks.Bookmark;
import com.example.downloader.ui.homemain.HomeMainFragment;
import com.example.downloader.utils.Utils;
import com.evdevio.location.mobile.call.locator.callerid.R;

import coroutines.Dispatchers;

import app.extensions.AppExtensions;

import prefs.PreferencesHelper;

import checks.NullChecks;

import app.consent.BuildersKt;
import scopes.ViewModelExtensions;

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
        if (id == R.string.new_tab || id == R.string.new_incognito_tab) {
            Utils utils = Utils.INSTANCE;
            HomeFragment fragment = this.fragment;
            if (Utils.isClickAllowed()) {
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
            if (Utils.isActionAllowed()) {
                FragmentActivity activity = this.activity;
                NullChecks.checkNotNullExpressionValue("$this_run", activity);
                HomeBinding binding = fragment2.binding;
                NullChecks.checkNotNull(binding);
                AppExtensions.copyLink(activity, binding.urlEditText.getText().toString());
                HomeBinding rootBinding = fragment2.binding;
                NullChecks.checkNotNull(rootBinding);
                ConstraintLayout root = rootBinding.root;
                NullChecks.checkNotNullExpressionValue("getRoot(...)", root);
                String string = activity.getString(R.string.link_copied);
                NullChecks.checkNotNullExpressionValue("getString(...)", string);
                AppExtensions.showSnackBar(root, string);
            }
        } else if (id == R.string.share) {
            Utils utils2 = Utils.INSTANCE;
            HomeFragment fragment3 = this.fragment;
            if (Utils.isClickAllowed()) {
                AppExtensions.shareText(this.activity, "https://play.google.com/store/apps/details?id=" + this.activity.getPackageName());
            }
        } else if (id == R.string.history) {
            Utils utils3 = Utils.INSTANCE;
            HomeFragment fragment4 = this.fragment;
            if (Utils.isClickAllowed()) {
                int defaultInt = HomeFragment.DEFAULT_INT;
                fragment4.openApp("MenuHistoryBtn");
                FragmentActivity activity = this.activity;
                NullChecks.checkNotNullExpressionValue("$this_run", activity);
                AppExtensions.getNavController(activity).k(R.id.action_mainFragment_to_historyFragment, null);
            }
        } else if (id == R.string.desktop_mode) {
            Utils utils4 = Utils.INSTANCE;
            HomeFragment fragment5 = this.fragment;
            if (Utils.isActionAllowed()) {
                FragmentActivity hostActivity = fragment5.getActivity();
                if (hostActivity != null) {
                    boolean isDesktopMode = !AppExtensions.isDesktopMode(hostActivity);
                    PreferencesHelper.getPreferences(hostActivity).putBoolean("desktop_mode", isDesktopMode);
                    fragment5.updateUserAgent();
                    HomeBinding binding = fragment5.binding;
                    NullChecks.checkNotNull(binding);
                    binding.webView.reload();
                }
            }
        } else if (id == R.string.bookmarks) {
            Utils utils5 = Utils.INSTANCE;
            HomeFragment fragment6 = this.fragment;
            if (Utils.isClickAllowed()) {
                int defaultInt = HomeFragment.DEFAULT_INT;
                fragment6.openApp("MenuBookmarksBtn");
                FragmentActivity activity = this.activity;
                NullChecks.checkNotNullExpressionValue("$this_run", activity);
                AppExtensions.getNavController(activity).k(R.id.action_mainFragment_to_bookmarkFragment, null);
            }
        } else if (id == R.string.add_bookmark) {
            Utils utils6 = Utils.INSTANCE;
            HomeFragment fragment7 = this.fragment;
            if (Utils.isActionAllowed()) {
                int defaultInt = HomeFragment.DEFAULT_INT;
                HomeViewModel homeViewModel = fragment7.getHomeViewModel();
                Bookmark bookmark = fragment7.bookmark;
                HomeFragment$showMenu$1$1$onMenuClick$2 onBookmarkAdded = new HomeFragment$showMenu$1$1$onMenuClick$2(fragment7, this.activity);
                NullChecks.checkNotNullParameter("bookmark", bookmark);
                BuildersKt.launch(ViewModelExtensions.viewModelScope(homeViewModel), Dispatchers.IO, null, new HomeViewModel$addBookmark$1(homeViewModel, bookmark, onBookmarkAdded, null), 2);
            }
        }
        PopupWindow popupWindow = HomeMainFragment.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
