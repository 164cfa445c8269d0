/*
 * Checks the answer typed into the verify-answer sheet against the one stored in preferences under
 * "db_security_answer". A match posts an empty fragment result under "VerifyAnswerBottomSheet" and
 * closes the sheet, and a mismatch shows an error on the field. Action 0 only closes the sheet.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import checks.NullChecks;
import app.extensions.AppExtensions;
import app.extensions.PrefsStore;

import com.example.downloader.dialogs.VerifyAnswerBottomSheet;
import com.evdevio.location.mobile.call.locator.callerid.R;
import com.evdevio.location.mobile.call.locator.callerid.databinding.BottomSheetVerifyAnswerBinding;

import java.util.Locale;

public final class VerifyAnswerClickListener implements View.OnClickListener {

    public final int action;
    public final VerifyAnswerBottomSheet dialog;

    public VerifyAnswerClickListener(VerifyAnswerBottomSheet verifyAnswerBottomSheet, int action) {
        this.action = action;
        this.dialog = verifyAnswerBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        VerifyAnswerBottomSheet sheet = this.dialog;
        switch (this.action) {
            case 0:
                sheet.dismiss();
                return;
            default: {
                String savedAnswer = PrefsStore.getInstance(view.getContext()).getString("db_security_answer");
                BottomSheetVerifyAnswerBinding binding = sheet.binding;
                NullChecks.checkNotNull(binding);
                // The typed answer is trimmed and lowercased with Locale.ROOT, so " Rex " becomes
                // "rex"; the stored value must be in this same form to match.
                String answer = ((EditText) binding.editTextAnswer).getText().toString().trim()
                        .toLowerCase(Locale.ROOT);
                if (!NullChecks.areEqual(savedAnswer, answer)) {
                    BottomSheetVerifyAnswerBinding errorBinding = sheet.binding;
                    NullChecks.checkNotNull(errorBinding);
                    EditText answerField = (EditText) errorBinding.editTextAnswer;
                    // A wrong answer leaves the sheet open so the user can try again.
                    AppExtensions.showError(answerField, sheet.getString(R.string.wrong_answer));
                } else {
                    // The bundle is empty, so the result's arrival under this key is the only
                    // information it carries.
                    sheet.getParentFragmentManager().setFragmentResult("VerifyAnswerBottomSheet", new Bundle());
                    sheet.dismiss();
                }
                return;
            }
        }
    }
}
