package com.calvara.app.feature.auth.ui;

import android.content.DialogInterface;

import androidx.lifecycle.x0_2;

public final class DeleteAccountListener implements DialogInterface.OnClickListener {
    public final LoginFragment fragment;

    public DeleteAccountListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        LoginViewModel viewModel = this.fragment.getViewModel();
        // Ignores which button fired; it starts OnRemoveDeletedAccountDataSuspend without waiting
        // for it to finish.
        n8.w_2.n(x0_2.h(viewModel), null, new OnRemoveDeletedAccountDataSuspend(viewModel, null), 3);
    }
}
