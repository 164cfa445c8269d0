// Stand-in for the maker's in-house ad library's density helper.
package com.adlib.android.common.internal.util;

import android.content.Context;

public class DensityUtils {
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
