/*
 * Handles a dialog button by kind. Kind 0 asks NudgeDialogHelper to call the helpline for the
 * fragment, and any other value navigates to the guidelines destination.
 */
package com.calvara.app.feature.social.ui;

import android.content.DialogInterface;

import com.calvara.app.AppResources;

/**
 * Click handler for the helpline and guidelines dialog buttons.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final androidx.fragment.app.Fragment fragment;

    public DialogActionListener(int kind, androidx.fragment.app.Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: NudgeDialogHelper.callHelpline(fragment); return;
            default:
                // findNavController needs the fragment to sit inside a NavHostFragment, and
                // otherwise it throws IllegalStateException.
                androidx.navigation.fragment.NavHostFragment.findNavController(fragment).navigate(AppResources.Id.guidelinesFragment);
        }
    }
}
