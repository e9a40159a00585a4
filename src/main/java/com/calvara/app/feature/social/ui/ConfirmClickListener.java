/*
 * Runs a stored action when a dialog button is clicked. Every kind branch ends by invoking the
 * stored action, so the click runs it whatever value kind holds. The dialog and the index of the
 * pressed button are not read.
 */
package com.calvara.app.feature.social.ui;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> action;

    public ConfirmClickListener(int kind, kotlin.jvm.functions.Function0<kotlin.Unit> action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                NudgeDialogHelper helper = NudgeDialogHelper.INSTANCE;
                action.invoke();
                return;
            case 1:
                NudgeDialogHelper helper1 = NudgeDialogHelper.INSTANCE;
                action.invoke();
                return;
            default:
                NudgeDialogHelper helper2 = NudgeDialogHelper.INSTANCE;
                action.invoke();
        }
    }
}
