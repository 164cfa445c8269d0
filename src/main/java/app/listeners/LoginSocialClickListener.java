/*
 * Closes the social-login dialog on click; for any action other than 0 it first runs the callback
 * held in LoginSocialDialog's static field.
 */
package app.listeners;

import android.view.View;

import callbacks.ActionCallback;

import com.example.downloader.dialogs.LoginSocialDialog;

public final class LoginSocialClickListener implements View.OnClickListener {

    public final int action;
    public final LoginSocialDialog dialog;

    public LoginSocialClickListener(LoginSocialDialog loginSocialDialog, int action) {
        this.action = action;
        this.dialog = loginSocialDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                return;
            default: {
                // The callback is static, so every dialog instance shares it; when none is set,
                // the dialog simply closes.
                ActionCallback callback = LoginSocialDialog.callback;
                if (callback != null) {
                    callback.invoke();
                }
                this.dialog.dismiss();
                return;
            }
        }
    }
}
