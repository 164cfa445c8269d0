/*
 * Reacts to values from a private-videos screen, choosing its role by kind. Kind 1 receives
 * Boolean selection-mode changes, kind 0 receives the list of videos, and other kinds receive the
 * current selection. Each reaction reads the fragment's binding and adapter, updates views, and
 * returns Unit.INSTANCE directly, so collection never suspends here. A value of the wrong type for
 * the kind fails its cast with ClassCastException.
 */
package app.ui3;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;

import kotlin.coroutines.Continuation;

import checks.NullChecks;

import com.example.downloader.ui.vault.privatevideos.PrivateVideosFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evdevio.location.mobile.call.locator.callerid.R;

import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentPrivateVideosBinding;

import downloaded.DownloadedAdapter;

import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.flow.FlowCollector;

import app.extensions.AppExtensions;

public final class VideoSelectionCollector implements FlowCollector<Object> {
    /**
     * Fixed at construction: 1 means Boolean values, and any other value means lists.
     */
    public final int kind;
    public final PrivateVideosFragment fragment;

    public VideoSelectionCollector(PrivateVideosFragment privateVideosFragment, int kind) {
        this.kind = kind;
        fragment = privateVideosFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        if (kind != 1) {
            return onItemsChanged((List) obj);
        }
        PrivateVideosFragment privateVideosFragment = this.fragment;
        boolean booleanValue = ((Boolean) obj).booleanValue();
        // Entering selection mode sets the adapter flag first, and notifyDataSetChanged rebinds
        // every row. Then the selection group is shown, the more and add buttons are hidden, and
        // the title shows a count of 0.
        if (booleanValue) {
            DownloadedAdapter downloadedAdapter = privateVideosFragment.adapter;
            if (downloadedAdapter == null) {
                // A missing adapter raises the uninitialized-property error; the following throw
                // is reached only if that call returns.
                NullChecks.throwUninitialized("adapter");
                throw null;
            }
            downloadedAdapter.selectionMode = true;
            downloadedAdapter.notifyDataSetChanged();
            FragmentPrivateVideosBinding consentManager = privateVideosFragment.getBinding();
            NullChecks.checkNotNull(consentManager);
            Group group = (Group) consentManager.groupSelection;
            NullChecks.checkNotNullValue("groupSelection", group);
            group.setVisibility(0);
            FragmentPrivateVideosBinding consentManager2 = privateVideosFragment.getBinding();
            NullChecks.checkNotNull(consentManager2);
            ImageView imageView = (ImageView) consentManager2.imageViewMore;
            NullChecks.checkNotNullValue("imageViewMore", imageView);
            AppExtensions.hide(imageView);
            FragmentPrivateVideosBinding consentManager3 = privateVideosFragment.getBinding();
            NullChecks.checkNotNull(consentManager3);
            FloatingActionButton floatingActionButton = (FloatingActionButton) consentManager3.fabAdd;
            NullChecks.checkNotNullValue("fabAdd", floatingActionButton);
            AppExtensions.hide(floatingActionButton);
            FragmentPrivateVideosBinding consentManager4 = privateVideosFragment.getBinding();
            NullChecks.checkNotNull(consentManager4);
            ((TextView) consentManager4.textViewTitle).setText(privateVideosFragment.getString(R.string.selected_text, new Integer(0)));
        } else {
            // Leaving selection mode restores the toolbar views before the adapter is read, so an
            // uninitialized adapter throws after the views have already changed.
            FragmentPrivateVideosBinding consentManager5 = privateVideosFragment.getBinding();
            NullChecks.checkNotNull(consentManager5);
            Group group2 = (Group) consentManager5.groupSelection;
            NullChecks.checkNotNullValue("groupSelection", group2);
            AppExtensions.hide(group2);
            FragmentPrivateVideosBinding consentManager6 = privateVideosFragment.getBinding();
            NullChecks.checkNotNull(consentManager6);
            ImageView imageView2 = (ImageView) consentManager6.imageViewMore;
            NullChecks.checkNotNullValue("imageViewMore", imageView2);
            imageView2.setVisibility(0);
            FragmentPrivateVideosBinding consentManager7 = privateVideosFragment.getBinding();
            NullChecks.checkNotNull(consentManager7);
            FloatingActionButton floatingActionButton2 = (FloatingActionButton) consentManager7.fabAdd;
            NullChecks.checkNotNullValue("fabAdd", floatingActionButton2);
            floatingActionButton2.setVisibility(0);
            DownloadedAdapter downloadedAdapter2 = privateVideosFragment.adapter;
            if (downloadedAdapter2 == null) {
                NullChecks.throwUninitialized("adapter");
                throw null;
            } else if (downloadedAdapter2.selectionMode) {
                Log.i("DownloadedAdapter", "resetList: ");
                downloadedAdapter2.selectionMode = false;
                downloadedAdapter2.clearSelection();
            }
            // The title goes back to the plain screen title.
            FragmentPrivateVideosBinding consentManager8 = privateVideosFragment.getBinding();
            NullChecks.checkNotNull(consentManager8);
            ((TextView) consentManager8.textViewTitle).setText(privateVideosFragment.getString(R.string.private_videos));
        }
        return Unit.INSTANCE;
    }

    public final Object onItemsChanged(List list) {
        int kind = this.kind;
        int state = 0;
        PrivateVideosFragment privateVideosFragment = this.fragment;
        switch (kind) {
            case 0:
                FragmentPrivateVideosBinding consentManager = privateVideosFragment.getBinding();
                NullChecks.checkNotNull(consentManager);
                // 8 is View.GONE and 0 is View.VISIBLE, so the empty placeholder shows only for an
                // empty list.
                if (!list.isEmpty()) {
                    state = 8;
                }
                ((LinearLayoutCompat) consentManager.layoutEmpty).setVisibility(state);
                Log.i("PrivateVideosFragment", "setListeners: " + list);
                DownloadedAdapter downloadedAdapter = privateVideosFragment.adapter;
                if (downloadedAdapter != null) {
                    downloadedAdapter.differ.submitList(list);
                } else {
                    NullChecks.throwUninitialized("adapter");
                    throw null;
                }
                break;
            default:
                // The count in the title is refreshed only while the view model reports selection
                // mode on.
                if (((Boolean) privateVideosFragment.getViewModel().selectionMode.getValue()).booleanValue()) {
                    FragmentPrivateVideosBinding consentManager2 = privateVideosFragment.getBinding();
                    NullChecks.checkNotNull(consentManager2);
                    ((TextView) consentManager2.textViewTitle).setText(privateVideosFragment.getString(R.string.selected_text, new Integer(list.size())));
                }
                DownloadedAdapter downloadedAdapter2 = privateVideosFragment.adapter;
                if (downloadedAdapter2 == null) {
                    NullChecks.throwUninitialized("adapter");
                    throw null;
                }
                // The select-all icon shows as selected only when every listed video is selected.
                // 3 of 3 gives ic_selected_all, 2 of 3 gives ic_select_all, and 0 of 0 also gives
                // ic_select_all because of the emptiness check.
                if (list.size() == downloadedAdapter2.getCurrentList().size() && !list.isEmpty()) {
                    state = 1;
                }
                FragmentPrivateVideosBinding consentManager3 = privateVideosFragment.getBinding();
                NullChecks.checkNotNull(consentManager3);
                ((ImageView) consentManager3.imageViewSelectAll).setImageResource(state != 0 ? R.drawable.ic_selected_all : R.drawable.ic_select_all);
                break;
        }
        return Unit.INSTANCE;
    }
}
