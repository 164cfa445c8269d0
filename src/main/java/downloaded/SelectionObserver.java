/*
 * Collects flow values for DownloadedFragment and updates its toolbar and selection controls, with
 * the index given at construction choosing which kind of value it handles. With index 0 each value
 * is a Boolean selection-mode flag: true shows the selection views, while false restores the
 * category title, hides those views, empties the view model's file list and clears the adapter's
 * selection. Any other index expects a list of selected items, which sets the count title, writes
 * selection mode back to the view model and switches the select-all icon. Each emission finishes
 * at once and returns Unit.
 */
package downloaded;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentDownloadedBinding;
import app.extensions.AppExtensions;

import com.example.downloader.ui.downloads.DownloadsViewModel;
import com.example.downloader.ui.downloads.downloaded.DownloadedFragment;
import com.evdevio.location.mobile.call.locator.callerid.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;

public final class SelectionObserver implements FlowCollector<Object> {
    public final int index;
    public final DownloadedFragment fragment;

    public SelectionObserver(DownloadedFragment downloadedFragment, int i) {
        this.index = i;
        this.fragment = downloadedFragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        DownloadedFragment downloadedFragment = this.fragment;
        switch (index) {
            case 0:
                if (!((Boolean) value).booleanValue()) {
                    FragmentDownloadedBinding titleBinding = downloadedFragment.binding;
                    Intrinsics.checkNotNull(titleBinding);
                    ((TextView) titleBinding.downloadedToolbarTitle).setText(downloadedFragment.getCurrentCategory());
                    FragmentDownloadedBinding consentManager = downloadedFragment.binding;
                    Intrinsics.checkNotNull(consentManager);
                    Group selectionViews = (Group) consentManager.selectionViews;
                    Intrinsics.checkNotNullExpressionValue(selectionViews, "selectionViews");
                    AppExtensions.hide(selectionViews);
                    // Replaces the view model's file list with an empty list, so share and delete
                    // in the popup menu then find no files.
                    downloadedFragment.getViewModel().setFiles(new ArrayList());
                    DownloadedAdapter downloadedAdapter = downloadedFragment.adapter;
                    if (downloadedAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // The guard skips a full redraw when the adapter is already out of selection
                    // mode, and the flag is cleared before clearSelection so that the redraw it
                    // triggers binds rows with options enabled.
                    if (downloadedAdapter.selectionMode) {
                        Log.i("DownloadedAdapter", "resetList: ");
                        downloadedAdapter.selectionMode = false;
                        downloadedAdapter.clearSelection();
                    }
                } else {
                    FragmentDownloadedBinding consentManager2 = downloadedFragment.binding;
                    Intrinsics.checkNotNull(consentManager2);
                    Group selectionViews2 = (Group) consentManager2.selectionViews;
                    Intrinsics.checkNotNullExpressionValue(selectionViews2, "selectionViews");
                    selectionViews2.setVisibility(0);
                }
                return unit;
            default:
                List selectedList = (List) value;
                // An empty selection leaves the toolbar title as it is.
                if (!selectedList.isEmpty()) {
                    FragmentDownloadedBinding countBinding = downloadedFragment.binding;
                    Intrinsics.checkNotNull(countBinding);
                    ((TextView) countBinding.downloadedToolbarTitle).setText(downloadedFragment.getString(R.string.selected_text, new Object[]{new Integer(selectedList.size())}));
                }
                DownloadsViewModel viewModel = downloadedFragment.getViewModel();
                // Any selected item sets selection mode to true, and an empty list sets it to
                // false.
                viewModel.selectionMode.setValue(Boolean.valueOf(selectedList.isEmpty() ^ true));
                int size = selectedList.size();
                DownloadedAdapter downloadedAdapter2 = downloadedFragment.adapter;
                // Example: 4 selected out of 4 shown gives the selected-all icon; with no adapter
                // the count is compared with an empty list, so an empty selection then counts as
                // all selected, as it also does for 0 out of 0.
                boolean isSelected = size == (downloadedAdapter2 != null ? downloadedAdapter2.getCurrentList() : EmptyList.INSTANCE).size();
                FragmentDownloadedBinding consentManager3 = downloadedFragment.binding;
                Intrinsics.checkNotNull(consentManager3);
                ((ImageView) consentManager3.imageViewSelectAll).setImageResource(isSelected ? R.drawable.ic_selected_all : R.drawable.ic_select_all);
                return unit;
        }
    }
}
