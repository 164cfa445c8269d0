/*
 * Reacts to the folder videos screen's selection flows, with one instance per flow chosen by kind.
 * A false selection flag restores the title, hides the selection views, empties the view model's
 * allVideos and takes the adapter out of selection mode, while a true flag shows the selection
 * views. A list of selected items updates the title count, the isLoading flag and the select-all
 * icon. Each emission returns Unit.INSTANCE at once without suspending.
 */
package app.folder.ui;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.downloads.callbacks.FolderVideosActions;
import app.extensions.AppExtensions;
import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentFolderVideosBinding;

import com.example.downloader.models.FileDownloaded;
import com.example.downloader.ui.player.FolderVideosFragment;
import com.evdevio.location.mobile.call.locator.callerid.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;

import java.util.ArrayList;
import java.util.List;

public final class SelectionObserver implements FlowCollector<Object> {

    public final FolderVideosFragment fragment;

    public SelectionObserver(FolderVideosFragment fragment,int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
    public final int kind;

    // kind 0 receives the selection mode flag, any other kind the list of selected items
    @Override
    public final Object emit(Object o, Continuation continuation) {
        final Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                final Boolean isSelectable = (Boolean) o;
                if (!isSelectable) {
                    FragmentFolderVideosBinding binding = fragment.getBinding();
                    // Each getBinding result is checked, and this throws NullPointerException when
                    // it is null.
                    Intrinsics.checkNotNull(binding);
                    final TextView titleView = (TextView) binding.endedAt;
                    titleView.setText(fragment.getTitleText());
                    binding = fragment.getBinding();
                    Intrinsics.checkNotNull(binding);
                    final Group selectionViews = (Group) binding.selectionViews;
                    Intrinsics.checkNotNullExpressionValue(selectionViews, "selectionViews");
                    AppExtensions.hide(selectionViews);
                    final List<Object> emptyList = new ArrayList<Object>();
                    fragment.getViewModel().allVideos.setValue((List) emptyList);
                    final FolderVideosItemOwner adapter = fragment.getFactory();
                    // Acts only while the adapter is still in selection mode, so repeated false
                    // flags do not clear or rebind again.
                    if (adapter.selectionMode) {
                        android.util.Log.i("FolderVideosAdapter", "resetList: ");
                        adapter.selectionMode = false;
                        adapter.selected.clear();
                        final FolderVideosActions listener = adapter.listener;
                        if (listener != null) {

                            // The listener must be a FolderVideosFragment, or this cast throws.
                            final FolderVideosFragment videosFragment = (FolderVideosFragment) listener;
                            videosFragment.updateSelection();
                        }
                        // Rebinds every row so the selection overlays and the options button
                        // reflect the cleared state.
                        adapter.notifyDataSetChanged();
                    }
                }
                else {
                    FragmentFolderVideosBinding binding = fragment.getBinding();
                    Intrinsics.checkNotNull(binding);
                    final Group selectionViews2 = (Group) binding.selectionViews;
                    Intrinsics.checkNotNullExpressionValue(selectionViews2, "selectionViews");
                    final int snackBar = 0;
                    Group element = selectionViews2;
                    // 0 is View.VISIBLE, which shows the selection views.
                    element.setVisibility(snackBar);
                }
                return unit;
            }
            default:
                final List<FileDownloaded> selectedItems = (List<FileDownloaded>) o;
                // An empty selection leaves the title as it was; otherwise the title shows the
                // count, for example 3 items formatted through R.string.selected_text.
                if (!selectedItems.isEmpty()) {
                    FragmentFolderVideosBinding binding2 = fragment.getBinding();
                    Intrinsics.checkNotNull(binding2);
                    final TextView titleView2 = (TextView) binding2.endedAt;
                    titleView2.setText(fragment.getString(R.string.selected_text, new Object[] { new Integer(selectedItems.size()) }));
                }
                // isLoading is set to true while at least one item is selected.
                fragment.getViewModel().isLoading.setValue(!selectedItems.isEmpty());
                // Compares sizes only: 5 selected of 5 shown picks ic_selected_all, and 3 of 5
                // picks ic_select_all.
                final boolean b = selectedItems.size() == fragment.getFactory().getCurrentList3().size();
                FragmentFolderVideosBinding binding3 = fragment.getBinding();
                Intrinsics.checkNotNull(binding3);
                final ImageView selectAllView = (ImageView) binding3.device;
                selectAllView.setImageResource(b ? R.drawable.ic_selected_all : R.drawable.ic_select_all);
                return unit;
        }
    }
}
