/*
 * Handles clicks for a connections screen by switching on an action code fixed at construction, so
 * one class can serve several buttons. Codes 0, 2 and 3 work through the fragment's view model: 0
 * hands an OnCreateInviteCoroutine to n8.w_2.n, 2 submits the find field and 3 submits the redeem
 * field. Codes 1 and 4, and every other code, pass a destination id from AppResources.Id to the
 * e9.l_2 helper.
 */
package com.calvara.app.feature.social.ui;

import android.view.View;

import com.calvara.app.AppResources;

import app.ui.binding.InvitesBinding;

public final class ConnectionsClickListener implements View.OnClickListener {

    public final int action;

    public final ConnectionsFragment fragment;

    public ConnectionsClickListener(ConnectionsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Any code outside 0 to 4, negative ones included, falls to the default branch and its
        // profile setup id.
        switch (this.action) {
            case 0:
                ConnectionsViewModel viewModel = this.fragment.getViewModel();
                viewModel.getClass();
                n8.w_2.n(androidx.lifecycle.x0_2.h(viewModel), null, new OnCreateInviteCoroutine(viewModel, null), 3);
                return;
            case 1:
                e9.l_2.D(this.fragment).n(AppResources.Id.blockedMutedFragment, null, null);
                return;
            case 2:
                ConnectionsFragment fragment = this.fragment;
                // String.valueOf turns a null text into the literal "null" instead of throwing, so
                // onHandleInput always receives a string.
                fragment.getViewModel().onHandleInput(String.valueOf(((InvitesBinding) fragment.getBinding()).findInput.getText()));
                return;
            case 3:
                ConnectionsFragment fragment2 = this.fragment;
                fragment2.getViewModel().submitInviteCode(String.valueOf(((InvitesBinding) fragment2.getBinding()).redeemInput.getText()));
                return;
            case 4:
                e9.l_2.D(this.fragment).n(AppResources.Id.membershipFragment, null, null);
                return;
            default:
                e9.l_2.D(this.fragment).n(AppResources.Id.profileSetupFragment, null, null);
                return;
        }
    }
}
