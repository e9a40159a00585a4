package com.calvara.app.feature.auth.data.remote

import com.calvara.app.feature.auth.domain.AuthUser
import java.time.Instant

/**
 * createdAt has no default and must be present in the payload, even as null; it is not carried
 * into the domain user.
 */
data class UserDto(
    val id: Long,
    val name: String,
    val phoneHint: String? = null,
    val createdAt: String?,
    val deletionRequestedAt: String? = null,
    val deletionDueAt: String? = null,
) {
    /** Maps to the domain user. */
    fun toDomain(): AuthUser = AuthUser(
        id = id,
        name = name,
        phoneHint = phoneHint?.takeIf { it.isNotBlank() },
        deletionRequestedAt = deletionRequestedAt.instantOrNull(),
        // A present-but-unparseable due date still marks the deletion as pending (with an epoch due).
        deletionDueAt = deletionDueAt.instantOrNull() ?: deletionDueAt?.let { Instant.EPOCH },
    )

    // Keeps name and phone out of logs/crash reports.
    override fun toString(): String =
        "UserDto(id=$id, name=<hidden>, phone=<hidden>, deletionDueAt=$deletionDueAt)"

    /**
     * Private, so the lenient parser stays scoped to this class.
     */
    private companion object {
        /** Returns null for a missing or unparseable timestamp instead of throwing. */
        fun String?.instantOrNull(): Instant? = this?.let {
            // Instant.parse takes only the ISO-8601 instant form; any other text yields null here.
            runCatching { Instant.parse(it) }.getOrNull()
        }
    }
}
