package com.calvara.app.feature.safetycircle.ui

import app.contact.SafetyContact
import app.contact.SafetyContactInput

/**
 * Layer is resent unchanged; only the enabled flag differs from the contact.
 */
private suspend fun SafetyCircleViewModel.onEnabledChanged(contact: SafetyContact, enabled: Boolean) =
    repository.updateContact(
        contact.id,
        SafetyContactInput(contact.layer, enabled),
    )
