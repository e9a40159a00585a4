package com.calvara.app.feature.membership.ui.staff;

import android.content.DialogInterface;

import com.calvara.app.core.device.DeferredActionRunner;

public final class StaffDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final d8.a_2 callback;

    public StaffDialogListener(int kind, d8.a_2 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both branches call b(); any nonzero kind needs callback to be a DeferredActionRunner, or
        // the cast throws.
        if (kind == 0) {
            callback.b();
        } else {
            ((DeferredActionRunner) callback).b();
        }
    }
}
