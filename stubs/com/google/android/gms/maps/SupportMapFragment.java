// Stand-in for Google Maps' SupportMapFragment: a view holding only the map's two controls, and a
// stand-in map (f.c.a.a.i.b).
// a(callback) = getMapAsync.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final f.c.a.a.i.b map = new f.c.a.a.i.b();
    /** The fragment's view under its R8 name (Fragment.mView). */
    public View L;

    /**
     * Google Maps draws a map in this view; here it holds only two empty 48-pixel views with ids 1
     * and 2.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The map's own controls (ids 1 and 2) side by side, as callers look them up to move them.
        RelativeLayout controls = new RelativeLayout(inflater.getContext());
        View first = new View(inflater.getContext());
        first.setId(1);
        View second = new View(inflater.getContext());
        second.setId(2);
        RelativeLayout.LayoutParams beside = new RelativeLayout.LayoutParams(48, 48);
        beside.addRule(RelativeLayout.RIGHT_OF, 1);
        controls.addView(first, new RelativeLayout.LayoutParams(48, 48));
        controls.addView(second, beside);
        L = controls;
        return L;
    }

    public void a(f.c.a.a.i.d_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.a(map));
    }
}
