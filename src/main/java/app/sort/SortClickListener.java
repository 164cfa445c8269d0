/*
 * Click handler for the sort bottom sheet that acts according to kind. Kinds 0 to 2 call
 * selectSortBy with 0, 1 or 2, and kinds 3 and 4 call selectSortOrder with 0 or 1. Kind 5 calls m0
 * on the sheet without saving anything. Any other kind first writes the sheet's sortCategory,
 * sortBy and sortOrder as ints to preferences and then calls m0.
 */
package app.sort;

import android.view.View;

import androidx.fragment.app.a0_2;

import com.example.downloader.dialogs.sort.SortBottomSheet;

import app.extensions.PrefsStore;

import checks.NullChecks;

import prefs.PreferencesHelper;

public final class SortClickListener implements View.OnClickListener {
    public final int kind;
    public final SortBottomSheet sheet;

    /**
     * The int passed here becomes kind and must match a case in onClick; any value outside 0 to 5
     * takes the save path.
     */
    public SortClickListener(SortBottomSheet sortBottomSheet, int i) {
        this.kind = i;
        this.sheet = sortBottomSheet;
    }

    // kind selects which sort control of the sheet was clicked
    @Override
    public final void onClick(View view) {
        int i = this.kind;
        SortBottomSheet sortBottomSheet = this.sheet;
        switch (i) {
            case 0:
                int i2 = SortBottomSheet.DEFAULT_VALUE;
                NullChecks.checkNotNullParameter("this$0", sortBottomSheet);
                sortBottomSheet.selectSortBy(0);
                return;
            case 1:
                int i3 = SortBottomSheet.DEFAULT_VALUE;
                NullChecks.checkNotNullParameter("this$0", sortBottomSheet);
                sortBottomSheet.selectSortBy(1);
                return;
            case 2:
                int i4 = SortBottomSheet.DEFAULT_VALUE;
                NullChecks.checkNotNullParameter("this$0", sortBottomSheet);
                sortBottomSheet.selectSortBy(2);
                return;
            case 3:
                int i5 = SortBottomSheet.DEFAULT_VALUE;
                NullChecks.checkNotNullParameter("this$0", sortBottomSheet);
                sortBottomSheet.selectSortOrder(0);
                return;
            case 4:
                int i6 = SortBottomSheet.DEFAULT_VALUE;
                NullChecks.checkNotNullParameter("this$0", sortBottomSheet);
                sortBottomSheet.selectSortOrder(1);
                return;
            case 5:
                int i7 = SortBottomSheet.DEFAULT_VALUE;
                NullChecks.checkNotNullParameter("this$0", sortBottomSheet);
                // Unlike the default branch, this path stores none of the current selections in
                // preferences.
                sortBottomSheet.m0();
                return;
            default:
                int i8 = SortBottomSheet.DEFAULT_VALUE;
                NullChecks.checkNotNullParameter("this$0", sortBottomSheet);
                // The save is skipped when q() returns null.
                a0_2 activity = sortBottomSheet.q();
                if (activity != null) {
                    // Each value goes under its own key: sortCategory as "sort_category", sortBy
                    // as "sort" and sortOrder as "sort_order"; setInt takes the value first and
                    // the key second.
                    PrefsStore prefsStore = PreferencesHelper.get(activity);
                    prefsStore.setInt(sortBottomSheet.sortCategory, "sort_category");
                    prefsStore.setInt(sortBottomSheet.sortBy, "sort");
                    prefsStore.setInt(sortBottomSheet.sortOrder, "sort_order");
                }
                // This line is reached with or without the save, so the default branch always ends
                // by closing the sheet.
                sortBottomSheet.m0();
                return;
        }
    }
}
