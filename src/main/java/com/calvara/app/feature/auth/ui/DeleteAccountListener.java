package com.calvara.app.feature.auth.ui;

import android.content.DialogInterface;

public final class DeleteAccountListener implements DialogInterface.OnClickListener {
    public final LoginFragment fragment;

    public DeleteAccountListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        LoginViewModel viewModel = this.fragment.getViewModel();
        // Ignores which button fired; the removal runs in the view model's scope without waiting
        // for it to finish.
        viewModel.onRemoveDeletedAccountData();
    }
}
