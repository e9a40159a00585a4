/*
 * Describes a case's content; every field defaults to null, so a caller passes only the fields
 * that apply and reads absent ones as null.
 */
package app.moderation

import java.time.Instant

data class CaseContent(
    val kind: String? = null,
    val audience: String? = null,
    val body: String? = null,
    val planAt: Instant? = null,
    val planWhere: String? = null,
    val question: String? = null,
    val photo: CasePhoto? = null,
    val person: PersonInfo? = null,
    val more: String? = null,
    val conversation: CaseConversation? = null
)
