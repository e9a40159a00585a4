/*
 * Clears a validation error on the contact editor once the user picks an item from one of its
 * dropdowns.
 */
package com.calvara.app.feature.safetycircle.ui;

import android.view.View;
import android.widget.AdapterView;

import app.ui.binding.ContactEditorBinding;

public final class ContactFormItemClickListener implements AdapterView.OnItemClickListener {
    public final int action;
    public final ContactFormFragment fragment;

    public ContactFormItemClickListener(ContactFormFragment contactFormFragment, int i) {
        this.action = i;
        this.fragment = contactFormFragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Action 0 belongs to the relationship field, and picking any item clears its error.
        switch (action) {
            case 0:
                ((ContactEditorBinding) fragment.getBinding()).relationshipLayout.setError(null);
                break;
            // Any other action value clears the priority field's error instead.
            default:
                ((ContactEditorBinding) fragment.getBinding()).priorityLayout.setError(null);
                break;
        }
    }
}
