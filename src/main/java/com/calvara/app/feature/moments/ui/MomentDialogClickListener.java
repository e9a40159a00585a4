/*
 * Handles the positive button of the moment screen's confirmation dialogs. Index 0 calls off and
 * index 1 deletes through MomentViewModel; MomentClickListener builds both dialogs. Any other
 * index calls the helpline through NudgeDialogHelper.
 */
package com.calvara.app.feature.moments.ui;

import android.content.DialogInterface;

import com.calvara.app.feature.social.ui.NudgeDialogHelper;

public final class MomentDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final MomentFragment fragment;

    public MomentDialogClickListener(MomentFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MomentFragment momentFragment = this.fragment;
        // Index and dialog must pair up: the delete dialog passes 1 and the call-off dialog passes
        // 0, so swapping them runs the other action.
        switch (this.action) {
            case 0:
                MomentViewModel viewModel = momentFragment.getViewModel();
                viewModel.callOff();
                break;
            case 1:
                MomentViewModel viewModel2 = momentFragment.getViewModel();
                viewModel2.delete();
                break;
            default:
                NudgeDialogHelper.callHelpline(momentFragment);
                break;
        }
    }
}
