package downloaded;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.consent.ConsentManager;
import app.extensions.AppExtensions;

import com.example.downloader.ui.downloads.DownloadsViewModel;
import com.example.downloader.ui.downloads.downloaded.DownloadedFragment;
import com.evdevio.location.mobile.call.locator.callerid.R;

import ee.c_2;

import fa.o_2;

import hd.d_2;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;

import scope.ActivityScope;

/**
 * Collects one flow per index: 0 handles the selection-mode flag, any other index handles the list
 * of selected files.
 */
public final class SelectionObserver implements c_2 {
    public final int index;
    public final DownloadedFragment fragment;

    public SelectionObserver(DownloadedFragment downloadedFragment, int i) {
        this.index = i;
        this.fragment = downloadedFragment;
    }

    @Override
    public final Object k(Object value, ld.c_2 continuation) {
        d_2 unit = d_2.a;
        DownloadedFragment downloadedFragment = this.fragment;
        switch (index) {
            case 0:
                // Leaving selection mode restores the category title, hides the selection bar and
                // empties the view model's file list.
                if (!((Boolean) value).booleanValue()) {
                    ConsentManager titleBinding = downloadedFragment.binding;
                    o_2.d(titleBinding);
                    ((TextView) titleBinding.requestInfo).setText(downloadedFragment.categoryTitle);
                    ConsentManager consentManager = downloadedFragment.binding;
                    o_2.d(consentManager);
                    Group selectionViews = (Group) consentManager.callback;
                    o_2.f("selectionViews", selectionViews);
                    AppExtensions.hide(selectionViews);
                    downloadedFragment.getViewModel().setFiles(new ArrayList());
                    DownloadedAdapter downloadedAdapter = downloadedFragment.adapter;
                    if (downloadedAdapter == null) {
                        // A null adapter throws here, since this branch may only run after the
                        // fragment has created its adapter.
                        o_2.z("adapter");
                        throw null;
                    }
                    // Only resets when the adapter is still in selection mode, so clearSelection
                    // and its listener call are not run twice.
                    if (downloadedAdapter.selectionMode) {
                        Log.i("DownloadedAdapter", "resetList: ");
                        downloadedAdapter.selectionMode = false;
                        downloadedAdapter.clearSelection();
                    }
                } else {
                    ConsentManager consentManager2 = downloadedFragment.binding;
                    o_2.d(consentManager2);
                    Group selectionViews2 = (Group) consentManager2.callback;
                    o_2.f("selectionViews", selectionViews2);
                    ActivityScope activityScope = AppExtensions.activityScope;
                    selectionViews2.setVisibility(0);
                }
                return unit;
            default:
                List selectedList = (List) value;
                // An empty selection keeps the title as it is; the mode flag set below being false
                // then restores the category title.
                if (!selectedList.isEmpty()) {
                    ConsentManager countBinding = downloadedFragment.binding;
                    o_2.d(countBinding);
                    ((TextView) countBinding.requestInfo).setText(downloadedFragment.getString(R.string.selected_text, new Object[]{new Integer(selectedList.size())}));
                }
                int classInit = DownloadedFragment.$r8$clinit;
                DownloadsViewModel viewModel = downloadedFragment.getViewModel();
                viewModel.selectionMode.g(Boolean.valueOf(selectedList.isEmpty() ^ true));
                int size = selectedList.size();
                DownloadedAdapter downloadedAdapter2 = downloadedFragment.adapter;
                // "All selected" is decided by count alone; with no adapter the size is compared
                // to 0, so an empty selection shows the selected-all icon.
                boolean isSelected = size == (downloadedAdapter2 != null ? downloadedAdapter2.getCurrentList() : EmptyList.INSTANCE).size();
                ConsentManager consentManager3 = downloadedFragment.binding;
                o_2.d(consentManager3);
                ((ImageView) consentManager3.tokens).setImageResource(isSelected ? R.drawable.ic_selected_all : R.drawable.ic_select_all);
                return unit;
        }
    }
}
