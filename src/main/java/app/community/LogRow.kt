package app.community

import java.time.Instant

/** One row of the audit log. */
data class LogRow(
    val action: String,
    val method: String?,
    val reason: String?,
    val actor: String?,
    val subject: String?,
    val detail: String?,
    val at: Instant?,
)
