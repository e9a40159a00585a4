/*
 * Maps a remote contact record into the domain SafetyContact, copying fields unchanged except
 * relationship and inApp.
 */
package com.calvara.app.feature.safetycircle.data.remote

import app.contact.ContactRelationship
import app.contact.SafetyContact

internal data class SafetyContactDto(
    val id: Long,
    val name: String,
    val phoneNumber: String,
    val email: String?,
    val relationship: String,
    val priority: Int,
    val primary: Boolean,
    val enabled: Boolean,
    // null is treated as false.
    val inApp: Boolean? = null,
) {
    /**
     * A relationship string that matches no entry name exactly, case included, becomes OTHER
     * instead of failing.
     */
    fun toDomain(): SafetyContact = SafetyContact(
        id = id,
        name = name,
        phoneNumber = phoneNumber,
        email = email,
        relationship = ContactRelationship.entries.find { it.name == relationship }
            ?: ContactRelationship.OTHER,
        priority = priority,
        primary = primary,
        enabled = enabled,
        inApp = inApp == true,
    )
}
