/*
 * Handles a dialog being dismissed: indices 0 and 1 both close the create screen held as the
 * target, and any other index passes the target, cast to MomentResponseSheet, to that class's
 * static dismiss hook.
 */
package com.calvara.app.feature.moments.ui;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int action;
    public final Object target;

    public DismissListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The target's type must match the index; a CreateFragment passed with an index other than
        // 0 or 1 fails the MomentResponseSheet cast.
        switch (this.action) {
            case 0:
                CreateFragment createFragment = (CreateFragment) this.target;
                createFragment.closeScreen();
                break;
            case 1:
                CreateFragment createFragment2 = (CreateFragment) this.target;
                createFragment2.closeScreen();
                break;
            default:
                MomentResponseSheet.onSheetDismissed((MomentResponseSheet) this.target);
                break;
        }
    }
}
