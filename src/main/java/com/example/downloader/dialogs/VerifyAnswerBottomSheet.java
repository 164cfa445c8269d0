/*
 * Asks the user to answer a stored security question in a bottom sheet with a text field.
 * onCreateView inflates the layout, verifies its views and keeps the binding. onViewCreated
 * empties the field, links the clear icon, picks the question text from an index kept in
 * PrefsStore, and gives the Cancel and Done buttons a VerifyAnswerClickListener holding this
 * sheet. onResume expands the sheet each time it returns to the foreground, and onDestroyView
 * resets a shared flag in StatusPaths before dropping the binding.
 */
package com.example.downloader.dialogs;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evdevio.location.mobile.call.locator.callerid.R;
import com.evdevio.location.mobile.call.locator.callerid.databinding.BottomSheetVerifyAnswerBinding;

import app.extensions.AppExtensions;
import app.extensions.StatusPaths;

import app.extensions.PrefsStore;

import checks.NullChecks;
import androidx.viewbinding.ViewBindings;

import app.listeners.VerifyAnswerClickListener;

public final class VerifyAnswerBottomSheet extends BottomSheetDialogFragment {

    /**
     * Assigned 0 in the static block below; index 0 is the value that selects question1 in
     * onViewCreated.
     */
    public static final int DEFAULT_QUESTION_INDEX;
    public BottomSheetVerifyAnswerBinding binding;

    static {
        DEFAULT_QUESTION_INDEX = 0;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        NullChecks.checkParameter("inflater", layoutInflater);
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_verify_answer, (ViewGroup) null, false);
        // id tracks the view being checked next, so the exception below names the first required
        // view that is missing.
        int id = R.id.clearText;
        ImageView clearText = ViewBindings.findChildViewById(view, R.id.clearText);
        if (clearText != null) {
            id = R.id.editTextAnswer;
            EditText editTextAnswer = ViewBindings.findChildViewById(view, R.id.editTextAnswer);
            if (editTextAnswer != null) {
                id = R.id.editTextAnswerContainer;
                LinearLayout editTextAnswerContainer = ViewBindings.findChildViewById(view, R.id.editTextAnswerContainer);
                if (editTextAnswerContainer != null) {
                    id = R.id.textView2;
                    TextView textView2 = ViewBindings.findChildViewById(view, R.id.textView2);
                    if (textView2 != null) {
                        id = R.id.textViewCancel;
                        AppCompatButton textViewCancel = ViewBindings.findChildViewById(view, R.id.textViewCancel);
                        if (textViewCancel != null) {
                            id = R.id.textViewDone;
                            AppCompatButton textViewDone = ViewBindings.findChildViewById(view, R.id.textViewDone);
                            if (textViewDone != null) {
                                id = R.id.textViewQuestion;
                                TextView textViewQuestion = ViewBindings.findChildViewById(view, R.id.textViewQuestion);
                                if (textViewQuestion != null) {
                                    BottomSheetVerifyAnswerBinding newBinding = BottomSheetVerifyAnswerBinding.bind(view);
                                    this.binding = newBinding;
                                    LinearLayoutCompat root = (LinearLayoutCompat) newBinding.getRoot();
                                    NullChecks.checkExpression("getRoot(...)", root);
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final int getTheme() {
        // Returning this style makes the dialog use a theme meant for a sheet that holds an edit
        // field.
        return R.style.AppBottomSheetWithEditTextTheme;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, not only when the sheet is first shown.
        AppExtensions.expandBottomSheet(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        NullChecks.checkParameter("view", view);
        Log.i("VerifyAnswerBottomSheet", "onViewCreated: ");
        BottomSheetVerifyAnswerBinding verifyAnswerBinding = this.binding;
        NullChecks.checkNotNull(verifyAnswerBinding);
        EditText editTextAnswer = (EditText) verifyAnswerBinding.editTextAnswer;
        // Empties the field before the clear icon is bound to it.
        editTextAnswer.setText("");
        BottomSheetVerifyAnswerBinding verifyAnswerBinding2 = this.binding;
        NullChecks.checkNotNull(verifyAnswerBinding2);
        ImageView clearText = (ImageView) verifyAnswerBinding2.clearText;
        NullChecks.checkExpression("clearText", clearText);
        AppExtensions.bindClearButton(editTextAnswer, clearText);
        // Focus goes to the answer field so that typing starts there.
        editTextAnswer.requestFocus();
        BottomSheetVerifyAnswerBinding verifyAnswerBinding3 = this.binding;
        NullChecks.checkNotNull(verifyAnswerBinding3);
        // The index is read from PrefsStore through the context of this sheet's root view, under
        // the key db_security_question.
        int questionIndex = PrefsStore.getInstance(((LinearLayoutCompat) verifyAnswerBinding3.getRoot()).getContext()).getInt(0, "db_security_question");
        // question3 is the fallback: 0 picks question1, 1 picks question2, and any other stored
        // value, for example 2 or -1, keeps question3.
        int questionRes = R.string.question3;
        if (questionIndex == 0) {
            questionRes = R.string.question1;
        } else if (questionIndex == 1) {
            questionRes = R.string.question2;
        }
        BottomSheetVerifyAnswerBinding verifyAnswerBinding4 = this.binding;
        NullChecks.checkNotNull(verifyAnswerBinding4);
        ((TextView) verifyAnswerBinding4.textViewQuestion).setText(questionRes);
        // Both buttons share one listener class; the int passed with this sheet is 0 for Cancel
        // and 1 for Done, which tells the listener which button fired.
        BottomSheetVerifyAnswerBinding verifyAnswerBinding5 = this.binding;
        NullChecks.checkNotNull(verifyAnswerBinding5);
        ((AppCompatButton) verifyAnswerBinding5.textViewCancel).setOnClickListener(new VerifyAnswerClickListener(this, 0));
        BottomSheetVerifyAnswerBinding verifyAnswerBinding6 = this.binding;
        NullChecks.checkNotNull(verifyAnswerBinding6);
        ((AppCompatButton) verifyAnswerBinding6.textViewDone).setOnClickListener(new VerifyAnswerClickListener(this, 1));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Log.i("VerifyAnswerBottomSheet", "onDestroyView: ");
        // Touches the class so it is initialized before its flag is reset
        String path = StatusPaths.basePath;
        // Reset whenever the view is torn down, however the sheet was closed.
        StatusPaths.isScreenOpened = false;
        this.binding = null;
    }
}
