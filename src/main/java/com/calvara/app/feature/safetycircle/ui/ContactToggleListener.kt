/*
 * Passes a contact's toggled enabled flag from the list to the fragment's view model.
 */
package com.calvara.app.feature.safetycircle.ui

import app.contact.SafetyContact

class ContactToggleListener(val fragment: SafetyCircleFragment) : (SafetyContact, Boolean) -> Unit {
    override fun invoke(contact: SafetyContact, enabled: Boolean) {
        val viewModel = fragment.viewModel
        viewModel.setContactEnabled(contact, enabled)
    }
}
