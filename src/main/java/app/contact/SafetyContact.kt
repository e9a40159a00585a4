package app.contact

import java.time.Instant

/**
 * A person in the user's safety circle. The contact answer carries no last alert time or
 * distance, so [lastAlertAt] and [distance] stay null unless a caller knows them (the circle
 * alert comparators then leave such contacts tied).
 */
data class SafetyContact(
    val id: Long,
    val name: String,
    val phoneNumber: String,
    val email: String?,
    val relationship: ContactRelationship,
    val priority: Int,
    val primary: Boolean,
    val enabled: Boolean,
    val inApp: Boolean,
    val lastAlertAt: Instant? = null,
    /** In metres. */
    val distance: Double? = null,
) {
    /** The contacts circle alerts go to: the ones the person has switched on. */
    val isVerified: Boolean get() = enabled
}
