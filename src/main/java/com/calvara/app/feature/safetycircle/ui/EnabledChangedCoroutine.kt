package com.calvara.app.feature.safetycircle.ui

import app.contact.SafetyContact
import app.contact.SafetyContactInput

/**
 * Every field is resent unchanged; only the enabled flag differs from the contact.
 */
internal suspend fun SafetyCircleViewModel.onEnabledChanged(contact: SafetyContact, enabled: Boolean) =
    repository.updateContact(
        contact.id,
        SafetyContactInput(contact.name, contact.phoneNumber, contact.email, contact.relationship, contact.priority, contact.primary, enabled),
    )
