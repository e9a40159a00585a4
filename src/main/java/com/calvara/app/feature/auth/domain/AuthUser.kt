package com.calvara.app.feature.auth.domain

import java.time.Instant

/**
 * Pending deletion is judged by deletionDueAt alone, so an unparseable due date mapped to the
 * epoch still counts as pending.
 */
data class AuthUser(
    val id: Long,
    val name: String,
    /** Phone number hint for display; null when none is known. */
    val phoneHint: String?,
    /** Pending-deletion markers; null on a normal active account. */
    val deletionRequestedAt: Instant?,
    val deletionDueAt: Instant?,
) {
    // Name and phone hint are kept out of the string form.
    override fun toString(): String = "AuthUser(id=$id, deletionPending=${deletionDueAt != null})"
}
