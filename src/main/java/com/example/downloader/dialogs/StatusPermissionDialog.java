/*
 * Shows a bottom sheet that explains a permission request, highlights a quoted marker in its
 * description and runs a shared callback when the user taps Allow. onCreateView inflates the
 * layout, checks that each required child view exists and stores the binding. onViewCreated then
 * reads that binding to style the text and wire the button, so it must run after onCreateView and
 * before onDestroyView clears the binding. The callback lives in a static field, so every instance
 * of the sheet shares the one value that outside code assigns.
 */
package com.example.downloader.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evdevio.location.mobile.call.locator.callerid.databinding.DialogStatusPermissionBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evdevio.location.mobile.call.locator.callerid.R;




import checks.NullChecks;
import androidx.viewbinding.ViewBindings;

public final class StatusPermissionDialog extends BottomSheetDialogFragment {
    /**
     * Shared by all instances and read only when Allow is tapped, so it can be assigned any time
     * before that; a null value just skips the call.
     */
    public static Function0<Unit> instance;
    public DialogStatusPermissionBinding binding;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        NullChecks.checkParameter("inflater", layoutInflater);
        // Passes the parent only for layout parameters and does not attach, because the fragment
        // host attaches the returned root itself.
        View view = getLayoutInflater().inflate(R.layout.dialog_status_permission, viewGroup, false);
        // id always holds the view being checked next, so when a lookup fails the exception below
        // names the first missing view.
        int id = R.id.allow_access_layout;
        LinearLayout allowAccessLayout = ViewBindings.findChildViewById(view, R.id.allow_access_layout);
        if (allowAccessLayout != null) {
            id = R.id.buttonAllow;
            AppCompatButton buttonAllow = ViewBindings.findChildViewById(view, R.id.buttonAllow);
            if (buttonAllow != null) {
                id = R.id.imageView12;
                CardView imageView12 = ViewBindings.findChildViewById(view, R.id.imageView12);
                if (imageView12 != null) {
                    id = R.id.permissionLottieView;
                    LottieAnimationView permissionLottieView = ViewBindings.findChildViewById(view, R.id.permissionLottieView);
                    if (permissionLottieView != null) {
                        id = R.id.statusDescTv;
                        TextView statusDescTv = ViewBindings.findChildViewById(view, R.id.statusDescTv);
                        if (statusDescTv != null) {
                            id = R.id.statusImg;
                            ImageView statusImg = ViewBindings.findChildViewById(view, R.id.statusImg);
                            if (statusImg != null) {
                                id = R.id.textView12;
                                TextView textView12 = ViewBindings.findChildViewById(view, R.id.textView12);
                                if (textView12 != null) {
                                    id = R.id.textView14;
                                    TextView textView14 = ViewBindings.findChildViewById(view, R.id.textView14);
                                    if (textView14 != null) {
                                        id = R.id.textViewDescription;
                                        TextView textViewDescription = ViewBindings.findChildViewById(view, R.id.textViewDescription);
                                        if (textViewDescription != null) {
                                            // Every required view was found, so bind can build the
                                            // binding; keeping it in the field is what lets
                                            // onViewCreated reach the views.
                                            DialogStatusPermissionBinding newBinding = DialogStatusPermissionBinding.bind(view);
                                            this.binding = newBinding;
                                            ConstraintLayout root = newBinding.getRoot();
                                            NullChecks.checkExpression("getRoot(...)", root);
                                            return root;
                                        }
                                    }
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
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the old view tree be released while the fragment itself may
        // live on; onViewCreated sets nothing again until onCreateView has run.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        NullChecks.checkParameter("view", view);
        String description = getString(R.string.whatsapp_permission_description);
        SpannableString spannableString = new SpannableString(description);
        Log.i("StatusPermissionDialog", "onViewCreated: " + spannableString);
        // The description string must contain the marker: if indexOf returns -1, start is -1 and
        // setSpan throws. Example: a marker found at index 20 has length 11, so both spans cover
        // 20 to 31.
        int start = description.indexOf("“.Statuses”");
        int end = "“.Statuses”".length() + start;
        Context context = requireContext();
        // Touches the compat class so it is initialized before the color lookup
        int color = ContextCompat.getColor(context, R.color.black);
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the range does
        // not take the color; style 1 on the next line is Typeface.BOLD over the same range.
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, 33);
        spannableString.setSpan(new StyleSpan(1), start, end, 33);
        // binding is non-null here only because onCreateView ran first and onDestroyView has not
        // yet run.
        DialogStatusPermissionBinding bookmarkEditBinding = this.binding;
        NullChecks.checkNotNull(bookmarkEditBinding);
        ((TextView) bookmarkEditBinding.textViewDescription).setText(spannableString);
        DialogStatusPermissionBinding bookmarkEditBinding2 = this.binding;
        NullChecks.checkNotNull(bookmarkEditBinding2);
        ((AppCompatButton) bookmarkEditBinding2.buttonAllow).setOnClickListener(v -> {
            // Allow: the list's folder request (ACTION_OPEN_DOCUMENT_TREE), then the sheet closes.
            if (instance != null) instance.invoke();
            // dismiss comes after the callback, so the callback runs while the sheet is still
            // showing.
            dismiss();
        });
    }
}
