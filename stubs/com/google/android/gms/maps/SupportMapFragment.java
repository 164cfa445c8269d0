// Stand-in for Google Maps' SupportMapFragment: an empty view and a stand-in map (f.c.a.a.i.b).
// a(callback) = getMapAsync.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final f.c.a.a.i.b map = new f.c.a.a.i.b();
    /** The fragment's view under its R8 name (Fragment.mView). */
    public View L;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        L = new FrameLayout(inflater.getContext());
        return L;
    }

    public void a(f.c.a.a.i.d_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.a(map));
    }
}
