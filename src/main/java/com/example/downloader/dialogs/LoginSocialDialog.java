/*
 * Shows a themed dialog that asks the user to log in to a social service. onCreateView inflates
 * the layout, checks its required views and stores the binding, and onDestroyView releases it. In
 * between, onViewCreated fills the icon, title and description from the "icon", "title" and
 * "description" arguments, and also puts the title into the login button through the login_to_
 * string. The close image and the login button both get a LoginSocialClickListener, built with
 * index 0 and 1. getBinding fails its null check when called before onCreateView or after
 * onDestroyView.
 */
package com.example.downloader.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.evdevio.location.mobile.call.locator.callerid.R;
import com.evdevio.location.mobile.call.locator.callerid.databinding.DialogLoginSocialBinding;

import app.listeners.LoginSocialClickListener;

import checks.NullChecks;
import androidx.viewbinding.ViewBindings;

import callbacks.ActionCallback;

public final class LoginSocialDialog extends DialogFragment {
    public static ActionCallback callback;

    public DialogLoginSocialBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setStyle has to run here in onCreate, before the dialog is built, for the AppDialog
        // theme to be applied.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppDialog);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        NullChecks.checkNotNullParameter("inflater", layoutInflater);
        // The view is inflated without a parent from the fragment's own inflater; the inflater
        // argument is only null-checked.
        View inflate = getLayoutInflater().inflate(R.layout.dialog_login_social, (ViewGroup) null, false);
        // i always holds the ID of the view being looked up, so the exception below names the
        // first missing one; e.g. if only textViewTitle is absent, i ends as R.id.textViewTitle.
        int i = R.id.buttonLogin;
        AppCompatButton appCompatButton = ViewBindings.findChildViewById(inflate, R.id.buttonLogin);
        if (appCompatButton != null) {
            i = R.id.imageView21;
            ImageView imageView = ViewBindings.findChildViewById(inflate, R.id.imageView21);
            if (imageView != null) {
                i = R.id.imageViewClose;
                ImageView imageView2 = ViewBindings.findChildViewById(inflate, R.id.imageViewClose);
                if (imageView2 != null) {
                    i = R.id.imageViewIcon;
                    ImageView imageView3 = ViewBindings.findChildViewById(inflate, R.id.imageViewIcon);
                    if (imageView3 != null) {
                        i = R.id.textView14;
                        TextView textView = ViewBindings.findChildViewById(inflate, R.id.textView14);
                        if (textView != null) {
                            i = R.id.textViewDescription;
                            TextView textView2 = ViewBindings.findChildViewById(inflate, R.id.textViewDescription);
                            if (textView2 != null) {
                                i = R.id.textViewTitle;
                                TextView textView3 = ViewBindings.findChildViewById(inflate, R.id.textViewTitle);
                                if (textView3 != null) {
                                    // This is reached only when all seven required views were
                                    // found.
                                    this.binding = DialogLoginSocialBinding.bind(inflate);
                                    ConstraintLayout constraintLayout = this.binding.getRoot();
                                    NullChecks.checkNotNullExpressionValue("getRoot(...)", constraintLayout);
                                    return constraintLayout;
                                }
                            }
                        }
                    }
                }
            }
        }
        // The failing ID is turned into its full resource name so the crash message shows which
        // view the layout lacks.
        String RecyclerView = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(RecyclerView));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the binding is dropped here; any getBinding call
        // after this point fails the null check.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        NullChecks.checkNotNullParameter("view", view);
        // Without arguments, the icon, the texts and the button label keep their layout defaults,
        // but the click listeners below are still attached.
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            getBinding().imageViewIcon.setImageResource(bundle2.getInt("icon"));
            getBinding().textViewTitle.setText(bundle2.getString("title"));
            getBinding().textViewDescription.setText(bundle2.getString("description"));
            AppCompatButton appCompatButton = getBinding().buttonLogin;
            // The title is the format argument of login_to_, so the button label is built from the
            // same title shown above it.
            String RecyclerView = getString(R.string.login_to_, bundle2.getString("title"));
            appCompatButton.setText(RecyclerView);
        }
        // The same listener class serves both views; only the index differs (0 for the close
        // image, 1 for the login button).
        getBinding().imageViewClose.setOnClickListener(new LoginSocialClickListener(this, 0));
        getBinding().buttonLogin.setOnClickListener(new LoginSocialClickListener(this, 1));
    }

    /**
     * Returns the live binding, or fails fast if the view does not exist.
     */
    private DialogLoginSocialBinding getBinding() {
        DialogLoginSocialBinding currentBinding = this.binding;
        NullChecks.checkNotNull(currentBinding);
        return currentBinding;
    }
}
