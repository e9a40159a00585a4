/*
 * Confirms a contact deletion from a dialog by telling the form's view model.
 */
package com.calvara.app.feature.safetycircle.ui;

import android.content.DialogInterface;

public final class ContactFormDialogListener implements DialogInterface.OnClickListener {
    public final ContactFormFragment fragment;

    public ContactFormDialogListener(ContactFormFragment contactFormFragment) {
        this.fragment = contactFormFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so any button this listener is attached to confirms the
        // delete.
        this.fragment.getViewModel().onDeleteConfirmed();
    }
}
