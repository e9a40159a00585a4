/*
 * Handles a dialog button on the create screen: index 0 calls the helpline through
 * NudgeDialogHelper, and every other index discards the current draft and closes the screen.
 */
package com.calvara.app.feature.moments.ui;

import android.content.DialogInterface;

import com.calvara.app.feature.social.ui.NudgeDialogHelper;

public final class CreateDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final CreateFragment fragment;

    public CreateDialogClickListener(CreateFragment createFragment, int action) {
        this.action = action;
        this.fragment = createFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CreateFragment createFragment = this.fragment;
        // Any index other than 0, not just 1, takes the discard path.
        switch (this.action) {
            case 0:
                NudgeDialogHelper.callHelpline(createFragment);
                break;
            default:
                // The draft is discarded in the view model first, and the screen closes after that.
                createFragment.getViewModel().discardDraft();
                createFragment.closeScreen();
                break;
        }
    }
}
