/*
 * Flow collector that updates the add-private-videos screen from each emitted list, with kind
 * fixed at construction. Kind 0 treats the list as the items to show. It toggles the empty
 * placeholder and the lock and select-all icons, then submits the list to the fragment's adapter.
 * Other kinds treat the list as the current selection, showing its size in the selected text and
 * switching the select-all icon. Both paths read the fragment's adapter, which must be set before
 * the first emission.
 */
package app.vault;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.example.downloader.ui.vault.addprivate.AddPrivateVideosFragment;
import com.evdevio.location.mobile.call.locator.callerid.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentAddPrivateVideosBinding;

import downloaded.DownloadedAdapter;

import app.extensions.AppExtensions;

import kotlinx.coroutines.flow.FlowCollector;

import checks.NullChecks;

import java.util.List;

public final class SelectionObserver implements FlowCollector<Object> {
    public final int kind;
    public final AddPrivateVideosFragment fragment;

    /**
     * kind 0 selects the list-display path, and any other value takes the selection path.
     */
    public SelectionObserver(AddPrivateVideosFragment addPrivateVideosFragment, int i) {
        this.kind = i;
        this.fragment = addPrivateVideosFragment;
    }

    // kind 0 refreshes the list and its empty state; other kinds refresh the selection header
    public final Object updateSelection(List list) {
        // z ends true only in the default branch, when every listed item is selected.
        boolean z = false;
        Unit unit = Unit.INSTANCE;
        int i = this.kind;
        AddPrivateVideosFragment addPrivateVideosFragment = this.fragment;
        switch (i) {
            case 0: {
                // An empty list shows llEmpty and hides the lock and select-all icons, and a
                // non-empty list does the opposite.
                if (list.isEmpty()) {
                    FragmentAddPrivateVideosBinding fragmentDownloadingBinding = addPrivateVideosFragment.binding;
                    NullChecks.checkNotNull(fragmentDownloadingBinding);
                    View linearLayoutCompat = (LinearLayoutCompat) fragmentDownloadingBinding.llEmpty;
                    NullChecks.checkNotNullExpressionValue("llEmpty", linearLayoutCompat);
                    linearLayoutCompat.setVisibility(0);
                    FragmentAddPrivateVideosBinding fragmentDownloadingBinding2 = addPrivateVideosFragment.binding;
                    NullChecks.checkNotNull(fragmentDownloadingBinding2);
                    ImageView imageView = (ImageView) fragmentDownloadingBinding2.imageViewLock;
                    NullChecks.checkNotNullExpressionValue("imageViewLock", imageView);
                    AppExtensions.hide(imageView);
                    FragmentAddPrivateVideosBinding fragmentDownloadingBinding3 = addPrivateVideosFragment.binding;
                    NullChecks.checkNotNull(fragmentDownloadingBinding3);
                    ImageView imageView2 = (ImageView) fragmentDownloadingBinding3.imageViewSelectAll;
                    NullChecks.checkNotNullExpressionValue("imageViewSelectAll", imageView2);
                    AppExtensions.hide(imageView2);
                } else {
                    FragmentAddPrivateVideosBinding fragmentDownloadingBinding4 = addPrivateVideosFragment.binding;
                    NullChecks.checkNotNull(fragmentDownloadingBinding4);
                    LinearLayoutCompat linearLayoutCompat2 = (LinearLayoutCompat) fragmentDownloadingBinding4.llEmpty;
                    NullChecks.checkNotNullExpressionValue("llEmpty", linearLayoutCompat2);
                    AppExtensions.hide(linearLayoutCompat2);
                    FragmentAddPrivateVideosBinding fragmentDownloadingBinding5 = addPrivateVideosFragment.binding;
                    NullChecks.checkNotNull(fragmentDownloadingBinding5);
                    View imageView3 = (ImageView) fragmentDownloadingBinding5.imageViewLock;
                    NullChecks.checkNotNullExpressionValue("imageViewLock", imageView3);
                    imageView3.setVisibility(0);
                    FragmentAddPrivateVideosBinding fragmentDownloadingBinding6 = addPrivateVideosFragment.binding;
                    NullChecks.checkNotNull(fragmentDownloadingBinding6);
                    View imageView4 = (ImageView) fragmentDownloadingBinding6.imageViewSelectAll;
                    NullChecks.checkNotNullExpressionValue("imageViewSelectAll", imageView4);
                    imageView4.setVisibility(0);
                }
                // Sets llEmpty again from the same test, VISIBLE (0) when empty and GONE (8)
                // otherwise, so its final state is fixed here whatever AppExtensions.hide applied
                // above.
                FragmentAddPrivateVideosBinding fragmentDownloadingBinding7 = addPrivateVideosFragment.binding;
                NullChecks.checkNotNull(fragmentDownloadingBinding7);
                ((LinearLayoutCompat) fragmentDownloadingBinding7.llEmpty).setVisibility(list.isEmpty() ? 0 : 8);
                // Logs the whole list under the fragment's tag each time kind 0 receives one.
                Log.i("AddPrivateVideosFragment", "setListeners: " + list);
                DownloadedAdapter downloadedAdapter = addPrivateVideosFragment.adapter;
                if (downloadedAdapter != null) {
                    // Each emission replaces the adapter's list through its differ; with no
                    // adapter yet, throwUninitializedPropertyAccessException is called with
                    // "adapter".
                    downloadedAdapter.differ.submitList(list);
                    return unit;
                }
                NullChecks.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            default: {
                FragmentAddPrivateVideosBinding fragmentDownloadingBinding8 = addPrivateVideosFragment.binding;
                NullChecks.checkNotNull(fragmentDownloadingBinding8);
                TextView textView = (TextView) fragmentDownloadingBinding8.textViewSelected;
                // The count is passed to R.string.selected_text as its single format argument,
                // e.g. 3 selected items pass 3.
                int size = list.size();
                Integer valueOf = Integer.valueOf(size);
                Object[] objArr = {valueOf};
                textView.setText(addPrivateVideosFragment.getString(R.string.selected_text, objArr));
                int size2 = list.size();
                DownloadedAdapter downloadedAdapter2 = addPrivateVideosFragment.adapter;
                if (downloadedAdapter2 == null) {
                    NullChecks.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // All-selected means the selection is as large as the adapter's current list and
                // not empty: 5 of 5 shows ic_selected_all, while 4 of 5 or 0 of 0 shows
                // ic_select_all.
                if (size2 == downloadedAdapter2.getCurrentList().size() && !list.isEmpty()) {
                    z = true;
                }
                FragmentAddPrivateVideosBinding fragmentDownloadingBinding9 = addPrivateVideosFragment.binding;
                NullChecks.checkNotNull(fragmentDownloadingBinding9);
                ((ImageView) fragmentDownloadingBinding9.imageViewSelectAll)
                        .setImageResource(z ? R.drawable.ic_selected_all : R.drawable.ic_select_all);
                return unit;
            }
        }
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Both kinds make the same call because updateSelection branches on kind itself; the value
        // must be a List, and Unit is returned without suspending.
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                updateSelection((List) obj);
                return unit;
            default:
                updateSelection((List) obj);
                return unit;
        }
    }
}
