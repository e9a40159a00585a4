/*
 * Routes clicks on the verify screen by construction id. Id 0 submits the typed code, 1 clears the
 * field and resends, 2 changes the number, 3 asks the fragment to request a code, and 4 resets the
 * view model's state. Any other id navigates back to login.
 */
package com.calvara.app.feature.auth.ui;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.calvara.app.AppResources;

import app.ui.binding.PhoneVerificationBinding;

public final class PhoneVerifyClickListener implements View.OnClickListener {
    public final int id;
    public final PhoneVerifyFragment fragment;

    public PhoneVerifyClickListener(PhoneVerifyFragment phoneVerifyFragment, int i) {
        this.id = i;
        this.fragment = phoneVerifyFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                PhoneVerifyFragment phoneVerifyFragment = this.fragment;
                phoneVerifyFragment.getViewModel().verifyCode((String.valueOf(((PhoneVerificationBinding) phoneVerifyFragment.getBinding()).codeInput.getText())));
                return;
            case 1:
                // The code field is emptied before the resend, so a code typed for the earlier
                // challenge does not stay in the field.
                PhoneVerifyFragment phoneVerifyFragment2 = this.fragment;
                ((PhoneVerificationBinding) phoneVerifyFragment2.getBinding()).codeInput.setText(null);
                phoneVerifyFragment2.getViewModel().resendCode();
                return;
            case 2:
                this.fragment.getViewModel().changeNumber();
                return;
            case 3:
                this.fragment.requestCode();
                return;
            case 4:
                this.fragment.getViewModel().resetState();
                return;
            default:
                // Every id outside 0 to 4 falls through to this navigation.
                int i = AppResources.Id.action_global_to_login;
                NavHostFragment.findNavController(this.fragment).navigate(i, null, null);
                return;
        }
    }
}
