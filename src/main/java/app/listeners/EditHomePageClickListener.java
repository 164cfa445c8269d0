/*
 * Saves a home-page address from the edit-home-page sheet's input field for action 0, and closes
 * the sheet for any other action. A valid address is posted to the parent fragment manager as a
 * fragment result.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import checks.NullChecks;
import app.extensions.AppExtensions;
import app.ui.binding.SearchBarBinding;

import com.example.downloader.dialogs.EditHomePageBottomSheet;
import com.evdevio.location.mobile.call.locator.callerid.R;

public final class EditHomePageClickListener implements View.OnClickListener {

    public final int action;
    public final EditHomePageBottomSheet dialog;

    public EditHomePageClickListener(EditHomePageBottomSheet editHomePageBottomSheet, int action) {
        this.action = action;
        this.dialog = editHomePageBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        EditHomePageBottomSheet sheet = this.dialog;
        switch (this.action) {
            case 0: {
                SearchBarBinding binding = sheet.binding;
                NullChecks.checkNotNull(binding);
                String text = binding.inputField.getText().toString();
                String url;
                // An empty field falls back to the default home page
                if (NullChecks.areEqual(text, "")) {
                    url = "https://www.google.com/";
                } else {
                    // Only a non-empty field is trimmed; a field of only spaces trims to an empty
                    // string and then fails the https check below.
                    url = kotlin.text.StringsKt.trim((CharSequence) text).toString();
                }
                if (!url.startsWith("https://")) {
                    SearchBarBinding errorBinding = sheet.binding;
                    NullChecks.checkNotNull(errorBinding);
                    EditText homepageField = errorBinding.inputField;
                    AppExtensions.showError(homepageField, sheet.getString(R.string.enter_valid_url));
                } else {
                    // Receivers of "EditHomePageBottomSheet" read the address under "url".
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    sheet.getParentFragmentManager().setFragmentResult("EditHomePageBottomSheet", bundle);
                    sheet.dismiss();
                }
                return;
            }
            // Any action other than 0 closes the sheet without saving.
            default:
                sheet.dismiss();
                return;
        }
    }
}
