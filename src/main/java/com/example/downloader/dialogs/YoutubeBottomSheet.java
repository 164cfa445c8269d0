/*
 * Shows a bottom sheet whose view is inflated and bound in onCreateView, filled in onViewCreated,
 * and released in onDetach. Attach and detach also set and clear static flags on StatusPaths, so
 * other code can read adRequested to see that the sheet is attached. A PrefsStore boolean keyed
 * "YoutubeBottomSheet" limits the custom title, description, image and button text to a single
 * showing, the first one seen while that stored flag is still false. The close icon and the done
 * button get a YoutubeClickListener every time the view is created.
 */
package com.example.downloader.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evdevio.location.mobile.call.locator.callerid.R;

import checks.NullChecks;
import androidx.viewbinding.ViewBindings;

import app.listeners.YoutubeClickListener;

import com.evdevio.location.mobile.call.locator.callerid.databinding.BottomSheetYoutubeBinding;
import scope.ActivityScope;

import app.extensions.PrefsStore;

import app.extensions.AppExtensions;
import app.extensions.StatusPaths;

public final class YoutubeBottomSheet extends BottomSheetDialogFragment {
    public static final int $stable = 0;
    /**
     * Set in onCreateView and nulled in onDetach; onViewCreated relies on it being non-null, which
     * holds because the fragment calls onViewCreated right after onCreateView returns a view.
     */
    public BottomSheetYoutubeBinding binding;

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        NullChecks.checkNotNullParameter("context", context);
        super.onAttach(context);
        // Static read that makes sure StatusPaths is initialized
        String path = StatusPaths.basePath;
        // adRequested is true from attach until onDetach resets it, unless other code changes it
        // in between.
        StatusPaths.adRequested = true;
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflaterCloneInContext, ViewGroup viewGroup, Bundle bundle) {
        NullChecks.checkNotNullParameter("inflater", layoutInflaterCloneInContext);
        // The inflater argument is only null-checked; the layout comes from getLayoutInflater()
        // with no parent and is not attached here.
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_youtube, null, false);
        // Bind every child view; a missing one fails with its resource name
        int id = R.id.buttonDone;
        AppCompatButton buttonDone = ViewBindings.findChildViewById(view, R.id.buttonDone);
        if (buttonDone != null) {
            id = R.id.constraintLayout;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, R.id.constraintLayout);
            if (constraintLayout != null) {
                id = R.id.imageView;
                ImageView imageView = ViewBindings.findChildViewById(view, R.id.imageView);
                if (imageView != null) {
                    id = R.id.imageView2;
                    ImageView imageView2 = ViewBindings.findChildViewById(view, R.id.imageView2);
                    if (imageView2 != null) {
                        id = R.id.imageViewClose;
                        ImageView imageViewClose = ViewBindings.findChildViewById(view, R.id.imageViewClose);
                        if (imageViewClose != null) {
                            id = R.id.textViewDescription;
                            TextView textViewDescription = ViewBindings.findChildViewById(view, R.id.textViewDescription);
                            if (textViewDescription != null) {
                                id = R.id.textViewTitle;
                                TextView textViewTitle = ViewBindings.findChildViewById(view, R.id.textViewTitle);
                                if (textViewTitle != null) {
                                    // Reached only when all seven views exist; the binding is
                                    // stored so onViewCreated can fill the views and wire the
                                    // listeners.
                                    BottomSheetYoutubeBinding bottomSheetYoutubeBindingInflate = BottomSheetYoutubeBinding.bind(view);
                                    this.binding = bottomSheetYoutubeBindingInflate;
                                    View root = bottomSheetYoutubeBindingInflate.getRoot();
                                    NullChecks.checkNotNullExpressionValue("getRoot(...)", root);
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Control lands here from whichever check failed; getResourceName turns the remembered id
        // into its full resource name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDetach() {
        super.onDetach();
        // Static read that makes sure StatusPaths is initialized
        String path = StatusPaths.basePath;
        // Clears both shared flags on detach, including screenOpened, which this class never sets
        // to true itself.
        StatusPaths.screenOpened = false;
        StatusPaths.adRequested = false;
        // Dropping the binding releases the view references; any later access through this.binding
        // would fail its null check.
        this.binding = null;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        NullChecks.checkNotNullParameter("view", view);
        FragmentActivity activity = getActivity();
        // A null activity or a stored true flag skips this block, leaving the layout's own text
        // and image visibility in place.
        if (activity != null && !PrefsStore.getInstance(activity).getBoolean("YoutubeBottomSheet", false)) {
            Log.d("Test", "openYoutubeDialog: Not Already Shown");
            // The flag is saved before the views are filled, so later showings skip this block
            // even if filling them fails.
            PrefsStore.getInstance(activity).setBoolean("YoutubeBottomSheet", true);
            BottomSheetYoutubeBinding bottomSheetYoutubeBinding = this.binding;
            NullChecks.checkNotNull(bottomSheetYoutubeBinding);
            ((TextView) bottomSheetYoutubeBinding.textViewTitle).setText(getString(R.string.youtube_dialog_title1));
            BottomSheetYoutubeBinding bottomSheetYoutubeBinding2 = this.binding;
            NullChecks.checkNotNull(bottomSheetYoutubeBinding2);
            View imageView = (ImageView) bottomSheetYoutubeBinding2.imageView;
            NullChecks.checkNotNullExpressionValue("imageView", imageView);
            // Static read that makes sure AppExtensions is initialized
            ActivityScope snackBar = AppExtensions.snackBar;
            // 0 is View.VISIBLE: on the first showing imageView is shown and imageView2 is hidden,
            // while other showings keep whatever the layout defines.
            imageView.setVisibility(0);
            BottomSheetYoutubeBinding bottomSheetYoutubeBinding3 = this.binding;
            NullChecks.checkNotNull(bottomSheetYoutubeBinding3);
            ImageView imageView2 = (ImageView) bottomSheetYoutubeBinding3.imageView2;
            NullChecks.checkNotNullExpressionValue("imageView2", imageView2);
            AppExtensions.hide(imageView2);
            BottomSheetYoutubeBinding bottomSheetYoutubeBinding4 = this.binding;
            NullChecks.checkNotNull(bottomSheetYoutubeBinding4);
            ((TextView) bottomSheetYoutubeBinding4.textViewDescription).setText(getString(R.string.youtube_dialog_description1));
            BottomSheetYoutubeBinding bottomSheetYoutubeBinding5 = this.binding;
            NullChecks.checkNotNull(bottomSheetYoutubeBinding5);
            ((AppCompatButton) bottomSheetYoutubeBinding5.buttonDone).setText(getString(R.string.done));
        }
        // Listeners are attached on every showing, first or not; the second argument (0 for the
        // close icon, 1 for done) tells the two YoutubeClickListener instances apart.
        BottomSheetYoutubeBinding bottomSheetYoutubeBinding6 = this.binding;
        NullChecks.checkNotNull(bottomSheetYoutubeBinding6);
        ((ImageView) bottomSheetYoutubeBinding6.imageViewClose).setOnClickListener(new YoutubeClickListener(this, 0));
        BottomSheetYoutubeBinding bottomSheetYoutubeBinding7 = this.binding;
        NullChecks.checkNotNull(bottomSheetYoutubeBinding7);
        ((AppCompatButton) bottomSheetYoutubeBinding7.buttonDone).setOnClickListener(new YoutubeClickListener(this, 1));
    }
}
