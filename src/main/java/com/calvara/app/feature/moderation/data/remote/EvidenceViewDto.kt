package com.calvara.app.feature.moderation.data.remote

import app.moderation.CheckFinding

/**
 * A check finding kept as evidence, with an optional span into the checked text.
 */
data class EvidenceViewDto(
    val category: String? = null,
    val severity: Int? = null,
    val targeted: Boolean? = null,
    val quoted: Boolean? = null,
    val start: Int? = null,
    val end: Int? = null,
) {
    /**
     * Returns null rather than a partial finding when the category is unknown or missing.
     */
    fun toDomain(): CheckFinding? {
        // Example: start 2, end 6 keeps span 2 until 6; start 6, end 6 keeps none; severity 5
        // becomes 3.
        val cat = category?.takeIf { it in CHECK_CATEGORIES } ?: return null
        // A span is kept only when both ends are present and start lies in 0 until end.
        val span = if (start != null && end != null && start in 0 until end) start until end else null
        // A missing severity counts as 0; the value is capped at 3.
        return CheckFinding(
            category = cat,
            severity = (severity ?: 0).coerceAtMost(3),
            targeted = targeted == true,
            quoted = quoted == true,
            span = span,
        )
    }
}
