/*
 * Handles clicks on the tabs popup menu, mapping string resource ids to actions on the
 * TabsFragment. New-tab and new-incognito-tab items insert a tab through the view model, close-all
 * opens a confirmation bottom sheet, and close-current closes the active tab. Every click,
 * including an unknown id, ends by dismissing the popup.
 */
package com.example.downloader.ui.tabs;

import android.os.Bundle;
import android.widget.PopupWindow;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

import kotlin.Unit;

import com.example.downloader.dialogs.DeleteBottomSheet;
import com.evdevio.location.mobile.call.locator.callerid.R;

import app.ui.adapters.OnMenuItemClickListener;

public final class TabMenuClickListener implements OnMenuItemClickListener {
  public final PopupWindow window;
  public final TabsFragment fragment;

  public TabMenuClickListener(TabsFragment tabsFragment, PopupWindow popupWindow) {
    super();
    this.fragment = tabsFragment;
    this.window = popupWindow;
  }

  @Override
  public final void onMenuItemClick(@StringRes int id) {
    if (id == R.string.new_tab || id == R.string.new_incognito_tab) {
      TabsFragment tabsFragment = this.fragment;
      TabsViewModel model = tabsFragment.getViewModel();
      boolean incognito = id == R.string.new_incognito_tab;
      // newTabClicked runs as the callback passed to insertNewTab, not straight away; the lambda
      // returns Unit because the callback is a Kotlin function type.
      model.insertNewTab(incognito, () -> {
        tabsFragment.newTabClicked();
        return Unit.INSTANCE;
      });
    } else if (id == R.string.close_all_tabs) {
      // The sheet opens only when this Utils check passes; otherwise the click does nothing except
      // dismiss the popup.
      if (com.example.downloader.utils.Utils.isSingleClickDialog()) {
        TabsFragment tabsFragment = this.fragment;
        // The sheet's title, description and button text are passed as arguments under these three
        // keys.
        Bundle bundle = new Bundle();
        bundle.putString("title", tabsFragment.getString(R.string.close_all_tabs));
        bundle.putString("description", tabsFragment.getString(R.string.close_tabs_description));
        bundle.putString("button", tabsFragment.getString(R.string.close_tabs));
        DeleteBottomSheet sheet = new DeleteBottomSheet();
        sheet.setArguments(bundle);
        FragmentManager fragmentManager = tabsFragment.getParentFragmentManager();
        sheet.show(fragmentManager.beginTransaction(), "DeleteDialog");
      }
    } else if (id == R.string.close_current_tab) {
      if (com.example.downloader.utils.Utils.isThrottleElapsed()) {
        TabsFragment tabsFragment = this.fragment;
        tabsFragment.closeCurrentTab();
      }
    }
    // Runs for every id, so the popup also closes when a check blocked the action.
    window.dismiss();
  }
}
