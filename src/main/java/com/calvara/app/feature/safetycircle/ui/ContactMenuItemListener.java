/*
 * Passes a popup-menu choice for one safety contact to the adapter's menu handler.
 */
package com.calvara.app.feature.safetycircle.ui;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.contact.SafetyContact;

public final class ContactMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final ContactsAdapter adapter;
    public final SafetyContact contact;

    public ContactMenuItemListener(ContactsAdapter contactsAdapter, SafetyContact safetyContact) {
        this.adapter = contactsAdapter;
        this.contact = safetyContact;
    }

    @Override // android.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem item) {
        ContactsAdapter.onContactMenuItem(this.adapter, this.contact, item);
        // Returns true for every item, so the click counts as handled whatever was chosen.
        return true;
    }
}
