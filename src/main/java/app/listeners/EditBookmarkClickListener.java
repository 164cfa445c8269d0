/*
 * Validates and saves the edit-bookmark sheet's form when a view created with a non-zero action is
 * clicked, and closes the sheet for action 0. The name and address are read from the sheet's
 * binding and trimmed. The address gains an https scheme if it has none, and field errors appear
 * through AppExtensions.showError. On valid input the sheet's own Bookmark is updated in place and
 * handed to the parent fragment manager as a fragment result, and then the sheet closes.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import checks.NullChecks;
import app.extensions.AppExtensions;
import com.evdevio.location.mobile.call.locator.callerid.databinding.BottomSheetEditBookmarkBinding;

import com.example.downloader.dialogs.EditBookmarkBottomSheet;
import com.example.downloader.dialogs.bookmarks.Bookmark;
import com.evdevio.location.mobile.call.locator.callerid.R;

public final class EditBookmarkClickListener implements View.OnClickListener {

    /**
     * Chosen by the creator: 0 cancels, and any other value saves.
     */
    public final int action;
    public final EditBookmarkBottomSheet dialog;

    public EditBookmarkClickListener(EditBookmarkBottomSheet editBookmarkBottomSheet, int action) {
        this.action = action;
        this.dialog = editBookmarkBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        EditBookmarkBottomSheet sheet = this.dialog;
        switch (this.action) {
            case 0:
                sheet.dismiss();
                return;
            default: {
                BottomSheetEditBookmarkBinding binding = sheet.binding;
                NullChecks.checkNotNull(binding);
                // Validation uses the trimmed text, so a name made only of spaces counts as empty.
                String title = kotlin.text.StringsKt.trim((CharSequence) ((EditText) binding.editTextName).getText().toString()).toString();
                BottomSheetEditBookmarkBinding addressBinding = sheet.binding;
                NullChecks.checkNotNull(addressBinding);
                String address = kotlin.text.StringsKt.trim((CharSequence) ((EditText) addressBinding.editTextAddress).getText().toString()).toString();
                String url;
                if (address.startsWith("https://") || address.startsWith("http://")) {
                    url = address;
                } else {
                    url = "https://".concat(address);
                }
                // The checks run in order and only the first failing field shows an error, so with
                // both fields empty only the name is flagged.
                if (title.length() == 0) {
                    BottomSheetEditBookmarkBinding errorBinding = sheet.binding;
                    NullChecks.checkNotNull(errorBinding);
                    EditText nameField = (EditText) errorBinding.editTextName;
                    AppExtensions.showError(nameField, sheet.getString(R.string.title_cannot_be_empty));
                } else if (address.length() == 0) {
                    BottomSheetEditBookmarkBinding errorBinding = sheet.binding;
                    NullChecks.checkNotNull(errorBinding);
                    EditText addressField = (EditText) errorBinding.editTextAddress;
                    AppExtensions.showError(addressField, sheet.getString(R.string.url_cannot_be_empty));
                } else if (NullChecks.areEqual(address, "https://")) {
                    BottomSheetEditBookmarkBinding errorBinding = sheet.binding;
                    NullChecks.checkNotNull(errorBinding);
                    EditText addressField = (EditText) errorBinding.editTextAddress;
                    AppExtensions.showError(addressField, sheet.getString(R.string.enter_valid_url));
                } else {
                    Bookmark bookmark = sheet.bookmark;
                    if (bookmark != null) {
                        BottomSheetEditBookmarkBinding titleBinding = sheet.binding;
                        NullChecks.checkNotNull(titleBinding);
                        bookmark.setTitle(((EditText) titleBinding.editTextName).getText().toString());
                    }
                    // The old url must be read before setUrl overwrites it below; after that call
                    // the two would always match and the logo would never be cleared.
                    Bookmark current = sheet.bookmark;
                    // A changed address invalidates the cached logo
                    if (!NullChecks.areEqual(url, current != null ? current.getUrl() : null)) {
                        Bookmark logoBookmark = sheet.bookmark;
                        if (logoBookmark != null) {
                            logoBookmark.setLogoUrl("");
                        }
                    }
                    Bookmark urlBookmark = sheet.bookmark;
                    if (urlBookmark != null) {
                        urlBookmark.setUrl(url);
                    }
                    // Listeners on the parent fragment manager under "EditBookmarkBottomSheet" get
                    // the edited bookmark under "bookmark". Only this path dismisses, so any
                    // validation error keeps the sheet open for correction.
                    Bundle bundle = new Bundle();
                    Bookmark edited = sheet.bookmark;
                    NullChecks.checkNotNull(edited);
                    bundle.putParcelable("bookmark", edited);
                    sheet.getParentFragmentManager().setFragmentResult("EditBookmarkBottomSheet", bundle);
                    sheet.dismiss();
                }
                return;
            }
        }
    }
}
