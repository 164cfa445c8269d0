/*
 * Collects values from status flows and updates the StatusFragment, with kind choosing what each
 * emission means. Kinds 0 and 1 receive status lists for the adapter and the empty-files view. Any
 * other kind receives a saved-result number. Every branch returns Unit.INSTANCE.
 */
package app.status;

import android.util.Log;

import android.view.ViewGroup;


import com.example.downloader.ui.whatsapp.status.adapter.StatusAdapter;

import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentStatusBinding;

import app.extensions.AppExtensions;

import com.example.downloader.ui.whatsapp.status.StatusFragment;
import com.evdevio.location.mobile.call.locator.callerid.R;

import kotlinx.coroutines.flow.FlowCollector;



import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;



import kotlin.coroutines.Continuation;

public final class StatusFragmentAction implements FlowCollector<Object> {

    public final int kind;
    public final StatusFragment fragment;

    public StatusFragmentAction(StatusFragment statusFragment, int kind) {
        this.kind = kind;
        this.fragment = statusFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                final ArrayList list = (ArrayList) obj;
                Log.i("StatusFragment", "setListeners:statusList " + list);
                Object loading = this.fragment.getViewModel().getLoading().getValue();
                // The empty state is updated only when loading is exactly FALSE; true or null skip
                // it, but the list is still submitted below.
                if (Boolean.FALSE.equals(loading)) {
                    this.fragment.showEmptyState(this.fragment.getStatusType());

                    FragmentStatusBinding activityBinding = this.fragment.getBinding();
                    Objects.requireNonNull(activityBinding);
                    // 8 hides the empty layout when there are items, 0 shows it
                    activityBinding.viewNoFiles.getRoot().setVisibility(!list.isEmpty() ? 8 : 0);
                }

                StatusAdapter adapter = this.fragment.getAdapter();
                adapter.submitList(list);
                break;
            }
            case 1: {
                // Unlike kind 0, this list updates the empty state every time, after it has been
                // submitted.
                final List list2 = (List) obj;

                StatusAdapter adapter2 = this.fragment.getAdapter();
                adapter2.submitList(list2);
                this.fragment.showEmptyState(this.fragment.getStatusType());

                FragmentStatusBinding activityBinding2 = this.fragment.getBinding();
                Objects.requireNonNull(activityBinding2);
                activityBinding2.viewNoFiles.getRoot().setVisibility(!list2.isEmpty() ? 8 : 0);
                break;
            }
            default:
                final int intValue = ((Number) obj).intValue();
                // -1 shows nothing, and neither does a detached fragment; any other value, such as
                // 3, shows the "media saved" snackbar.
                if (intValue != -1 && this.fragment.isAdded()) {
                    FragmentStatusBinding activityBinding3 = this.fragment.getBinding();
                    Objects.requireNonNull(activityBinding3);
                    ViewGroup root = activityBinding3.getRoot();
                    String string = this.fragment.getString(R.string.media_saved);
                    AppExtensions.showSnackBar(root, string);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
