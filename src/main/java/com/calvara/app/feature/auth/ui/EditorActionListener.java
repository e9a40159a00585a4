/*
 * Handles the keyboard action key for two auth screens, and the int given at construction picks
 * the behaviour. Id 0 submits the typed code on the verify screen, 1 asks the verify screen to
 * request a code, and any other id sends the typed phone number from the login screen. Each branch
 * casts the stored fragment to the screen it expects, so the id must match the fragment passed in
 * or the cast fails.
 */
package com.calvara.app.feature.auth.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.calvara.app.core.ui.BaseBindingFragment;

import app.ui.binding.PhoneLoginBinding;
import app.ui.binding.PhoneVerificationBinding;

public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final int id;
    public final BaseBindingFragment fragment;

    public EditorActionListener(BaseBindingFragment baseBindingFragment, int i) {
        id = i;
        fragment = baseBindingFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean value = false;
        switch (id) {
            case 0:
                PhoneVerifyFragment phoneVerifyFragment = (PhoneVerifyFragment) fragment;
                // Action id 6 is the Done action. Any other action returns false, which leaves the
                // event to the system.
                if (actionId == 6) {
                    PhoneVerifyViewModel phoneViewModel = phoneVerifyFragment.getViewModel();
                    String code = String.valueOf(((PhoneVerificationBinding)
                            phoneVerifyFragment.getBinding()).codeInput.getText());
                    phoneViewModel.verifyCode(code);
                    value = true;
                }
                return value;
            case 1:
                PhoneVerifyFragment phoneVerifyFragment2 = (PhoneVerifyFragment) fragment;
                if (actionId == 6) {
                    phoneVerifyFragment2.requestCode();
                    return true;
                }
                return value;
            default:
                // Every id other than 0 and 1 reaches this branch and expects a LoginFragment.
                LoginFragment loginFragment = (LoginFragment) fragment;
                if (actionId == 6) {
                    loginFragment.getViewModel().onSendCodeClicked(
                            String.valueOf(((PhoneLoginBinding) loginFragment.getBinding()).phoneInput.getText()));
                    return true;
                }
                return false;
        }
    }
}
