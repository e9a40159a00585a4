/*
 * Routes clicks on the login screen by the id fixed at construction. Id 0 sends the typed phone
 * number to the view model, and ids 1 and 2 navigate to the privacy and terms screens. Any other
 * id opens a confirmation dialog. Confirming it hands control to DeleteAccountListener, which asks
 * the view model to remove the deleted account's data, while cancelling only closes the dialog.
 */
package com.calvara.app.feature.auth.ui;

import android.content.DialogInterface;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.calvara.app.AppResources;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.ui.binding.PhoneLoginBinding;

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
                // No arguments or navigation options are passed, so the destination opens with the
                // action's own settings from the navigation graph.
                NavHostFragment.findNavController(this.fragment).navigate(i, null, null);
                return;
            case 2:
                int i2 = AppResources.Id.action_login_to_terms;
                NavHostFragment.findNavController(this.fragment).navigate(i2, null, null);
                return;
            default:
                LoginFragment loginFragment2 = this.fragment;
                MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(loginFragment2.requireContext());
                // Ask before removing the deleted account's data
                int message = AppResources.Strings.login_remove_deleted_account_data;
                alertDialogBuilder.setTitle(message);
                message = AppResources.Strings.login_remove_deleted_account_confirm;
                alertDialogBuilder.setMessage(message);

                int negative = AppResources.Strings.action_cancel;
                // A null listener on the negative button means Cancel just dismisses the dialog
                // without telling the view model anything.
                DialogInterface.OnClickListener onClickListener2 = null;
                alertDialogBuilder.setNegativeButton(negative, (DialogInterface.OnClickListener) onClickListener2);

                int positive= AppResources.Strings.action_remove;
                // A new positive-button listener is made for each dialog and bound to this
                // fragment, so it reaches the fragment's view model when the user confirms.
                DialogInterface.OnClickListener onClickListener3 = new DeleteAccountListener(loginFragment2);
                alertDialogBuilder.setPositiveButton(positive, onClickListener3);

                // show() builds and displays the dialog in one step, and no reference to it is
                // kept here.
                alertDialogBuilder.show();
                return;
        }
    }
}
