/*
 * Starts withdrawal from the confirmation dialog's button. The button index is ignored, and the
 * dialog closes by itself.
 */
package com.calvara.app.feature.membership.ui;

import android.content.DialogInterface;

public final class WithdrawConfirmListener implements DialogInterface.OnClickListener {
    public final MembershipFragment fragment;

    public WithdrawConfirmListener(MembershipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.getViewModel().withdraw();
    }
}
