/*
 * Routes clicks for several unrelated screens through one listener class: each instance stores an
 * integer kind, a target object and an argument, and onClick casts the target and argument to the
 * pair that kind expects before running that screen's handler. Handlers for list rows record the
 * newly selected adapter position and redraw both the old and new rows. Others drive the home
 * search, open a downloaded file, queue, report or delete a status, or forward a throttled click
 * to a callback. Instances share nothing; all state lives in the objects passed in.
 */
package app.ui.adapters;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import com.example.downloader.dialogs.DeleteBottomSheet;
import com.example.downloader.dialogs.download.DownloadQualityViewHolder;
import com.example.downloader.models.FileData;
import com.example.downloader.models.FileDownloaded;
import com.example.downloader.ui.activities.MainActivity;
import com.example.downloader.ui.home.HomeFragment;
import com.example.downloader.ui.whatsapp.status.model.StatusWithPosition;
import com.example.downloader.ui.whatsapp.viewstatus.ViewStatusFragment;
import com.example.downloader.utils.Utils;
import com.evdevio.location.mobile.call.locator.callerid.R;

import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentHomeBinding;
import app.ui.binding.SessionBuilder;

import callbacks.ViewCallback;

import common.ItemHolder;

import app.extensions.AppExtensions;

import checks.NullChecks;

import java.util.ArrayList;

import messages.ActivityScope;
import messages.MessageBar;

import options.OptionAdapter;
import options.OptionViewHolder;

import quality.QualitySelectionListener;

import recycler.BaseViewHolder;

import app.sort.ChipViewHolder;
import app.sort.SortChipAdapter;

/** Shared click listener; {@code kind} selects which screen's handler runs. */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Expected (target, argument) per kind: 0 MultiTypeAdapter and query String, 1
     * DownloadQualityViewHolder and ItemHolder, 2 SortChipAdapter and ChipViewHolder, 3
     * MainActivity and FileData, 4 OptionAdapter and OptionViewHolder, 5 SessionBuilder and
     * ViewStatusFragment, any other value ViewCallback and View; a mismatched pair fails with
     * ClassCastException only when the view is clicked.
     */
    public final int kind;
    public final Object target;
    public final Object argument;


    /**
     * The target comes first and the kind second, unlike the field order; nothing is checked until
     * onClick runs.
     */
    public ActionClickListener(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;

        switch (kind) {
            case 0: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) target;
                String query = (String) argument;

                NullChecks.checkNotNullParameter("this$0", adapter);
                // The adapter's listener is an Object, so it is cast twice, first to
                // SuggestionListener and then to HomeFragment; a null listener makes the tap do
                // nothing, and a listener of another type throws ClassCastException.
                suggestions.SuggestionListener listener = adapter.listener != null ? (suggestions.SuggestionListener) adapter.listener : null;
                if (listener != null) {
                    HomeFragment fragment = (HomeFragment) listener;
                    FragmentHomeBinding binding = fragment.binding;
                    NullChecks.checkNotNull(binding);
                    // The text is copied into the search box before the null test, so a null query
                    // still reaches setText but starts no search.
                    binding.editTextSearchWeb.setText(query);
                    if (query != null) {
                        // urlSearch is stored on the fragment first, so the log line and loadUrl
                        // both use the same converted value.
                        fragment.urlSearch = fragment.toSearchUrl(query);
                        String message = "setListeners:urlSearch " + fragment.urlSearch;
                        Log.i("HomeFragment", message);
                        fragment.clearSuggestions();
                        FragmentHomeBinding binding2 = fragment.binding;
                        NullChecks.checkNotNull(binding2);
                        EditText editText = binding2.editTextSearchWeb;
                        NullChecks.checkNotNullExpressionValue("editTextSearchWeb", editText);
                        // Suggestions are cleared and the keyboard hidden before the page load
                        // starts, and focus is cleared only after loadUrl.
                        AppExtensions.hideKeyboard(editText);
                        fragment.loadUrl(fragment.urlSearch);
                        FragmentHomeBinding binding3 = fragment.binding;
                        NullChecks.checkNotNull(binding3);
                        binding3.editTextSearchWeb.clearFocus();
                        return;
                    }
                    return;
                }
                return;
            }
            case 1: {
                DownloadQualityViewHolder downloadQualityViewHolder = (DownloadQualityViewHolder) target;
                ItemHolder itemHolder = (ItemHolder) argument;

                int defaultPosition = DownloadQualityViewHolder.DEFAULT_POSITION;
                NullChecks.checkNotNullParameter("this$0", downloadQualityViewHolder);
                NullChecks.checkNotNullParameter("this$1", itemHolder);
                // The old selection is read from itemHolder before the owner's field is
                // overwritten; e.g. with row 2 selected, tapping row 4 sets selectedPosition to 4
                // and redraws rows 4 then 2.
                int previousPosition = itemHolder.selectedPosition;
                int position = downloadQualityViewHolder.getAdapterPosition();
                ItemHolder owner = downloadQualityViewHolder.adapter;
                owner.selectedPosition = position;
                owner.notifyItemChanged(position);
                owner.notifyItemChanged(previousPosition);
                QualitySelectionListener selectionListener = (QualitySelectionListener) itemHolder.callback;
                // The dialog reached through the callback gets the same adapter position, so the
                // chosen quality is an index into the quality rows.
                selectionListener.dialog.selectedQuality = downloadQualityViewHolder.getAdapterPosition();
                return;
            }
            case 2: {
                SortChipAdapter adapter1 = (SortChipAdapter) target;
                BaseViewHolder chipHolder = (ChipViewHolder) argument;

                int viewType = ChipViewHolder.VIEW_TYPE;
                NullChecks.checkNotNullParameter("this$0", adapter1);
                NullChecks.checkNotNullParameter("this$1", chipHolder);
                // Same pattern as kind 1: the previous index is saved, the new one stored and both
                // rows redrawn; then the sort listener gets the tapped position, e.g. 0 for the
                // first chip.
                int previous = adapter1.selected;
                adapter1.selected = chipHolder.getAdapterPosition();
                adapter1.notifyItemChanged(previous);
                adapter1.notifyItemChanged(adapter1.selected);
                Integer position = chipHolder.getAdapterPosition();
                adapter1.listener.onOrderBy(position);
                return;
            }
            case 3: {
                MainActivity mainActivity = (MainActivity) target;
                FileData fileData = (FileData) argument;

                boolean running = MainActivity.isRunning;
                NullChecks.checkNotNullParameter("this$0", mainActivity);
                NullChecks.checkNotNullParameter("$fileData", fileData);
                // While the ad-loading flag is set the tap is ignored; otherwise the file is
                // converted and kept in pendingFile2, the snackbar is dismissed, and the file is
                // opened from that field.
                if (!MainActivity.adLoadingVisible) {
                    Utils utils = Utils.INSTANCE;
                    mainActivity.pendingFile2 = Utils.toFileDownloaded(fileData);
                    MessageBar messageBar = mainActivity.snackbar;
                    if (messageBar != null) {
                        messageBar.dismiss(3);
                    }
                    FileDownloaded fileDownloaded = mainActivity.pendingFile2;
                    // A null conversion result skips opening, and an absent snackbar is simply not
                    // dismissed.
                    if (fileDownloaded != null) {
                        mainActivity.openFile(fileDownloaded);
                    }
                    return;
                }
                return;
            }
            case 4: {
                OptionAdapter optionAdapter = (OptionAdapter) target;
                BaseViewHolder optionHolder = (OptionViewHolder) argument;

                int viewType = OptionViewHolder.VIEW_TYPE;
                NullChecks.checkNotNullParameter("this$0", optionAdapter);
                NullChecks.checkNotNullParameter("this$1", optionHolder);
                // Records the tapped option as selected and redraws the old and new rows; unlike
                // kind 2, no listener is told.
                int previous = optionAdapter.selectedPosition;
                optionAdapter.selectedPosition = optionHolder.getAdapterPosition();
                optionAdapter.notifyItemChanged(previous);
                optionAdapter.notifyItemChanged(optionAdapter.selectedPosition);
                return;
            }
            case 5: {
                SessionBuilder sessionBuilder = (SessionBuilder) target;
                ViewStatusFragment viewStatusFragment = (ViewStatusFragment) argument;

                ArrayList arrayList = ViewStatusFragment.statuses;
                NullChecks.checkNotNullParameter("$this_with", sessionBuilder);
                NullChecks.checkNotNullParameter("this$0", viewStatusFragment);
                // The button's current label decides the action: the download label queues the
                // status, the saved label shows a snackbar, and any other label offers deletion.
                CharSequence text = ((TextView) sessionBuilder.endedAt).getText();
                if (NullChecks.areEqual(text, viewStatusFragment.getString(R.string.download))) {
                    Utils utils2 = Utils.INSTANCE;
                    // Both the throttle and a non-null result from q are required; a tap inside
                    // the throttle window is dropped silently.
                    if (Utils.isThrottleElapsed() && viewStatusFragment.q() != null) {
                        StatusWithPosition statusWithPosition = new StatusWithPosition(viewStatusFragment.getCurrentStatus(), viewStatusFragment.getViewModel().currentPosition);
                        // The contains test, which relies on StatusWithPosition equality, keeps
                        // the same status and position from being queued twice.
                        if (!viewStatusFragment.getViewModel().downloadQueue.contains(statusWithPosition)) {
                            viewStatusFragment.getViewModel().downloadQueue.add(statusWithPosition);
                        }
                        // startDownloads is called only when the queue holds exactly one entry
                        // after the add, so a tap that joins a queue already holding items does
                        // not call it again.
                        if (viewStatusFragment.getViewModel().downloadQueue.size() == 1) {
                            viewStatusFragment.getViewModel().startDownloads();
                        }
                    }
                } else if (NullChecks.areEqual(text, viewStatusFragment.getString(R.string.saved))) {
                    SessionBuilder sessionBuilder2 = viewStatusFragment.binding;
                    NullChecks.checkNotNull(sessionBuilder2);
                    ConstraintLayout constraintLayout = sessionBuilder2.getRoot();
                    NullChecks.checkNotNullExpressionValue("getRoot(...)", constraintLayout);
                    String string = viewStatusFragment.getString(R.string.already_saved);
                    NullChecks.checkNotNullExpressionValue("getString(...)", string);
                    AppExtensions.showSnackBar(constraintLayout, string);
                } else {
                    Utils utils3 = Utils.INSTANCE;
                    if (Utils.isSingleClickDialog()) {
                        // Title, description and button text are passed to the sheet as string
                        // resources under these three bundle keys.
                        Bundle bundle = new Bundle();
                        bundle.putString("title", viewStatusFragment.getString(R.string.delete_file));
                        String delete_file_description = viewStatusFragment.getString(R.string.delete_file_description);

                        bundle.putString("description", delete_file_description);
                        bundle.putString("button", viewStatusFragment.getString(R.string.delete));
                        DeleteBottomSheet deleteNewDialog = new DeleteBottomSheet();
                        deleteNewDialog.setArguments(bundle);
                        FragmentManager fragmentManager = viewStatusFragment.r();
                        fragmentManager.getClass();
                        // The sheet is shown with the tag DeleteDialog through a new
                        // BackStackRecord on the fragment's manager; the getClass call above makes
                        // a null manager throw before this point.
                        deleteNewDialog.show(new BackStackRecord(fragmentManager), "DeleteDialog");
                    }
                }
                return;
            }
            default: {
                ViewCallback callback = (ViewCallback) target;
                View view2 = (View) argument;

                ActivityScope scope = AppExtensions.snackBar;
                NullChecks.checkNotNullParameter("$click", callback);
                NullChecks.checkNotNullParameter("$this_setOnSafeClickListener", view2);
                Utils utils4 = Utils.INSTANCE;
                // The callback runs only when Utils reports the throttle interval has passed, so
                // repeat taps inside that interval are dropped.
                if (Utils.isThrottleElapsed()) {
                    callback.invoke(view2);
                    return;
                }
                return;
            }
        }
    }
}
