/*
 * Lets code written against j_2 receive page events from the AndroidX ViewPager. The constructor
 * registers one OnPageChangeListener that relays each callback to every j_2 in the public list V.
 * V is read again on every event, so listeners added later, or a list swapped in later, still
 * receive events. While V is null, events are dropped.
 */
package com.evdevio.location.mobile.call.locator.callerid.utils;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * AndroidX ViewPager under the member names the app's R8 build gave it: j_2 = OnPageChangeListener
 * (a(int, float, int) = onPageScrolled, b = onPageSelected, a(int) = onPageScrollStateChanged) and
 * V = the list of page change listeners.
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {
    public interface j_2 {
        void a(int position, float positionOffset, int positionOffsetPixels);

        void b(int position);

        void a(int state);
    }

    public List<j_2> V;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered once per instance; the one-argument constructor also reaches it, through
        // this(context, null).
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (V != null) {
                    for (j_2 listener : V) {
                        listener.a(position, positionOffset, positionOffsetPixels);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (V != null) {
                    for (j_2 listener : V) {
                        listener.b(position);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (V != null) {
                    for (j_2 listener : V) {
                        // a(int) and a(int, float, int) are told apart only by their parameter
                        // lists.
                        listener.a(state);
                    }
                }
            }
        });
    }
}
