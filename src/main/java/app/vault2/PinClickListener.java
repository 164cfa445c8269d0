/*
 * Single click handler for PinFragment whose action code picks the effect. Code 0 runs the
 * fragment's back-pressed callback, 4 submits the answer field, 5 deletes the last PIN character,
 * and the rest append digits. Each branch first fails on a null fragment. Digit branches delegate
 * to appendDigit, while branch 4 reads the view binding, so it needs the fragment's view to exist.
 */
package app.vault2;

import android.view.View;
import android.widget.EditText;

import app.extensions.AppExtensions;

import com.evdevio.location.mobile.call.locator.callerid.databinding.PinBinding;

import checks.NullChecks;

import com.example.downloader.ui.vault.pin.PinFragment;
import com.evdevio.location.mobile.call.locator.callerid.R;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class PinClickListener implements View.OnClickListener {
    public final int action;
    public final PinFragment fragment;

    public PinClickListener(PinFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                NullChecks.checkParameter("this$0", fragment);
                fragment.backPressedCallback.handleOnBackPressed();
                break;
            case 1:
                NullChecks.checkParameter("this$0", fragment);
                // Digit codes are not in key order: codes 1 to 3 append 8, 9 and 0, codes 6 to 11
                // append 1 to 6, and any unmatched code, such as 12, appends 7.
                fragment.appendDigit(8);
                break;
            case 2:
                NullChecks.checkParameter("this$0", fragment);
                fragment.appendDigit(9);
                break;
            case 3:
                NullChecks.checkParameter("this$0", fragment);
                fragment.appendDigit(0);
                break;
            case 4:
                NullChecks.checkParameter("this$0", fragment);
                PinBinding binding = fragment.binding;
                // Throws when the fragment's binding is null.
                NullChecks.checkNotNull(binding);
                // The answer is trimmed, so input of only spaces counts as empty and shows the
                // error instead of saving.
                String trim = binding.editTextAnswer.getText().toString().trim();
                if (trim.length() > 0) {
                    // savePin gets the trimmed answer together with the PIN currently held in
                    // pinInput.
                    fragment.savePin(trim, (String) fragment.pinInput.getValue());
                } else {
                    PinBinding binding2 = fragment.binding;
                    NullChecks.checkNotNull(binding2);
                    EditText editText = binding2.editTextAnswer;
                    NullChecks.checkExpressionValue("editTextAnswer", editText);
                    String string = fragment.getString(R.string.enter_valid_answer);
                    NullChecks.checkExpressionValue("getString(...)", string);
                    // Shows the enter_valid_answer message on the answer field; nothing is saved.
                    AppExtensions.showError(editText, string);
                }
                break;
            case 5:
                NullChecks.checkParameter("this$0", fragment);
                MutableStateFlow<String> pinState = fragment.pinInput;
                String value = (String) pinState.getValue();
                // An empty PIN is left as is; otherwise "123" becomes "12".
                if (value.length() > 0) {
                    // Drops the last entered character.
                    pinState.setValue(value.substring(0, value.length() - 1));
                }
                break;
            case 6:
                NullChecks.checkParameter("this$0", fragment);
                fragment.appendDigit(1);
                break;
            case 7:
                NullChecks.checkParameter("this$0", fragment);
                fragment.appendDigit(2);
                break;
            case 8:
                NullChecks.checkParameter("this$0", fragment);
                fragment.appendDigit(3);
                break;
            case 9:
                NullChecks.checkParameter("this$0", fragment);
                fragment.appendDigit(4);
                break;
            case 10:
                NullChecks.checkParameter("this$0", fragment);
                fragment.appendDigit(5);
                break;
            case 11:
                NullChecks.checkParameter("this$0", fragment);
                fragment.appendDigit(6);
                break;
            default:
                NullChecks.checkParameter("this$0", fragment);
                fragment.appendDigit(7);
                break;
        }
    }
}
