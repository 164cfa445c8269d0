package app.status;

import android.util.Log;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.c0_2;

import app.adapter.StatusAdapter;

import app.di.DialogAdLoadingBinding;

import app.extensions.AppExtensions;

import com.example.downloader.ui.whatsapp.status.StatusFragment;
import com.evdevio.location.mobile.call.locator.callerid.R;

import app.flow.ValueCollector;

import app.databinding.ActivityMainBinding;

import app.core.UnitValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.diff.ListDiffer;

import app.coroutines.ContinuationHandle;

/**
 * Collects flow values for StatusFragment. Kinds 0 and 1 expect a status list and any other kind
 * expects a Number; a value of the wrong type throws ClassCastException.
 */
public final class StatusFragmentAction implements ValueCollector {

    public final int kind;
    public final StatusFragment fragment;

    public StatusFragmentAction(StatusFragment statusFragment, int kind) {
        this.kind = kind;
        this.fragment = statusFragment;
    }

    @Override
    public final Object invoke(Object obj, ContinuationHandle continuation) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                final ArrayList list = (ArrayList) obj;
                Log.i("StatusFragment", "setListeners:statusList " + list);
                int index = StatusFragment.DEFAULT_INDEX;
                Object loading = this.fragment.getViewModel().isLoading.e;
                // Only a loading value equal to Boolean.FALSE updates the empty state. Any other
                // value, including k_3, leaves the empty layout as it is.
                if (Boolean.FALSE.equals(loading == c0_2.k_3 ? null : loading)) {
                    StatusFragment.showEmptyState(this.fragment, this.fragment.statusType);

                    ActivityMainBinding activityBinding = this.fragment.binding;
                    Objects.requireNonNull(activityBinding);
                    // 8 hides the empty layout when there are items, 0 shows it
                    ((DialogAdLoadingBinding) activityBinding.emptyLayout).getRoot().setVisibility(!list.isEmpty() ? 8 : 0);
                }

                // The list is submitted whatever the loading value is.
                StatusAdapter adapter = this.fragment.adapter;
                ((ListDiffer) adapter.differ).submitList(list);
                break;
            }
            case 1: {
                final List list2 = (List) obj;

                StatusAdapter adapter2 = this.fragment.adapter;
                ((ListDiffer) adapter2.differ).submitList(list2);
                // Unlike kind 0, the empty state is always updated here, right after the list is
                // submitted.
                StatusFragment.showEmptyState(this.fragment, this.fragment.statusType);

                ActivityMainBinding activityBinding2 = this.fragment.binding;
                Objects.requireNonNull(activityBinding2);
                ((DialogAdLoadingBinding) activityBinding2.emptyLayout).getRoot().setVisibility(!list2.isEmpty() ? 8 : 0);
                break;
            }
            default:
                // A value of -1 shows nothing. Any other value shows the saved message only when
                // H() returns true.
                final int intValue = ((Number) obj).intValue();
                if (intValue != -1 && this.fragment.H()) {
                    ActivityMainBinding activityBinding3 = this.fragment.binding;
                    Objects.requireNonNull(activityBinding3);
                    ConstraintLayout root = activityBinding3.getRoot();
                    String string = this.fragment.getString(R.string.media_saved);
                    AppExtensions.showSnackBar(root, string);
                }
                break;
        }
        // Returns the unit value for every kind.
        return UnitValue.INSTANCE;
    }
}
