/*
 * Feeds a pager a single page: the CallBlocksFragment created with the adapter, which getItem
 * hands out for any position.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.components.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evdevio.location.mobile.call.locator.callerid.ui.components.fragments.CallBlocksFragment;

/** The call blocks pager: one page, the blocked list. */
public class CallBlocksPagerAdapter extends FragmentPagerAdapter {
    public final Fragment fragment = new CallBlocksFragment();

    public CallBlocksPagerAdapter(FragmentManager fm) {
        // Only the visible fragment is resumed; other fragments are held at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return fragment;
    }

    @Override
    public int getCount() {
        // Always one page, so the pager only ever asks for position 0.
        return 1;
    }
}
