/*
 * One listener class serves four buttons on the account settings screen, chosen by the integer
 * passed at construction. Case 0 saves the typed name, 1 signs out other phones, 2 requests
 * deletion, and any other value cancels deletion.
 */
package com.calvara.app.feature.account.ui;

import android.text.Editable;
import android.view.View;

import app.ui.binding.AccountSettingsBinding;

public final class AccountClickListener implements View.OnClickListener {
    public final int action;
    public final AccountFragment fragment;

    public AccountClickListener(AccountFragment accountFragment, int i) {
        this.action = i;
        this.fragment = accountFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                AccountFragment accountFragment = this.fragment;
                ((AccountSettingsBinding) accountFragment.getBinding()).nameLayout.setError(null);
                AccountViewModel saveName = accountFragment.getViewModel();
                Editable text = ((AccountSettingsBinding) accountFragment.getBinding()).nameInput.getText();
                String name = null;
                if (text != null) {
                    name = text.toString();
                }
                // Missing text becomes an empty string, so saveName is never handed null.
                if (name == null) {
                    name = "";
                }
                saveName.saveName(name);
                return;
            case 1:
                this.fragment.getViewModel().submitAction(AccountAction.SIGN_OUT_OTHERS);
                return;
            case 2:
                this.fragment.getViewModel().submitAction(AccountAction.DELETE);
                return;
            // Every value other than 0, 1 and 2 lands here, for example 3 or -1.
            default:
                this.fragment.getViewModel().submitAction(AccountAction.CANCEL_DELETION);
                return;
        }
    }
}
