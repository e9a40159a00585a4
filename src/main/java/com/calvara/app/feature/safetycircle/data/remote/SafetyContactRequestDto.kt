/*
 * Builds the request body that sends a SafetyContactInput to the remote API, copying each field
 * unchanged except the relationship enum.
 */
package com.calvara.app.feature.safetycircle.data.remote

import app.contact.SafetyContactInput

internal data class SafetyContactRequestDto(
    val name: String,
    val phoneNumber: String,
    val email: String?,
    val relationship: String,
    val priority: Int,
    val primary: Boolean,
    val enabled: Boolean,
) {
    companion object {
        fun from(input: SafetyContactInput) = SafetyContactRequestDto(
            name = input.name,
            phoneNumber = input.phoneNumber,
            email = input.email,
            relationship = input.relationship.name,
            priority = input.priority,
            primary = input.primary,
            enabled = input.enabled,
        )
    }
}
