/*
 * Runs a stored callback when a dialog button is tapped, ignoring the button index.
 */
package com.calvara.app.feature.membership.ui.staff;

import android.content.DialogInterface;

import com.calvara.app.core.device.DeferredActionRunner;

public final class StaffDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final kotlin.jvm.functions.Function0<?> callback;

    public StaffDialogListener(int kind, kotlin.jvm.functions.Function0<?> callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any kind other than 0 casts the callback to DeferredActionRunner, so such listeners must
        // be built with one.
        if (kind == 0) {
            callback.invoke();
        } else {
            ((DeferredActionRunner) callback).invoke();
        }
    }
}
