/*
 * Handles taps on a safety-contact card. Depending on the action code, a tap either shows a popup
 * of contact actions or opens the contact through the adapter.
 */
package com.calvara.app.feature.safetycircle.ui;

import android.view.View;
import android.widget.PopupMenu;

import com.calvara.app.AppResources;

import app.contact.SafetyContact;

public final class ContactCardClickListener implements View.OnClickListener {
    public final int action;
    public final SafetyContact contact;
    public final ContactsAdapter adapter;

    public ContactCardClickListener(ContactsAdapter contactsAdapter, SafetyContact safetyContact, int i) {
        this.action = i;
        this.adapter = contactsAdapter;
        this.contact = safetyContact;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // The popup is anchored to the tapped view, so it appears next to that card.
                PopupMenu menu = new PopupMenu(view.getContext(), view);
                menu.getMenuInflater().inflate(AppResources.menu.contact_actions, menu.getMenu());
                // The menu listener receives this same adapter and contact, so the chosen item
                // applies to the tapped card.
                menu.setOnMenuItemClickListener(new ContactMenuItemListener(adapter, contact));
                menu.show();
                break;
            }
            default:
                // Any action other than 0 opens the contact.
                ContactsAdapter.openContact(adapter, contact);
                break;
        }
    }
}
