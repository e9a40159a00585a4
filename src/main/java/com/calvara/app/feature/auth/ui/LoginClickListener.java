package com.calvara.app.feature.auth.ui;

import android.content.DialogInterface;
import android.view.View;

import com.calvara.app.AppResources;

import app.ui.binding.PhoneLoginBinding;

/**
 * One class serves several views; id 0 sends the code, 1 opens privacy, 2 opens terms, any other
 * opens the delete-data dialog.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final int id;
    public final LoginFragment fragment;

    public LoginClickListener(LoginFragment loginFragment, int i) {
        this.id = i;
        this.fragment = loginFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                LoginFragment loginFragment = this.fragment;
                loginFragment.getViewModel().onSendCodeClicked((String.valueOf(((PhoneLoginBinding) loginFragment.getBinding()).phoneInput.getText())));
                return;
            case 1:
                int i = AppResources.Id.action_login_to_privacy;
                e9.l_2.D(this.fragment).n(i, null, null);
                return;
            case 2:
                int i2 = AppResources.Id.action_login_to_terms;
                e9.l_2.D(this.fragment).n(i2, null, null);
                return;
            // Every id above 2 lands here, so a new action needs its own case before default.
            default:
                LoginFragment loginFragment2 = this.fragment;
                t4.b_2 alertDialogBuilder = new t4.b_2(loginFragment2.n0());
                // Ask before removing the deleted account's data
                int message = AppResources.StringRes.login_remove_deleted_account_data;
                alertDialogBuilder.l(message);
                message = AppResources.StringRes.login_remove_deleted_account_confirm;
                alertDialogBuilder.g(message);

                int negative = AppResources.StringRes.action_cancel;
                // Cancel gets no listener; only the Remove button starts the deletion.
                DialogInterface.OnClickListener onClickListener2 = null;
                alertDialogBuilder.h(negative, (DialogInterface.OnClickListener) onClickListener2);

                int positive= AppResources.StringRes.action_remove;
                DialogInterface.OnClickListener onClickListener3 = new DeleteAccountListener(loginFragment2);
                // The Remove button is the only place DeleteAccountListener is attached.
                alertDialogBuilder.j(positive, onClickListener3);

                alertDialogBuilder.f();
                return;
        }
    }
}
