/*
 * A finding's category, integer severity, two flags and an optional IntRange span.
 */
package app.moderation

data class CheckFinding(
    val category: String,
    val severity: Int,
    val targeted: Boolean,
    val quoted: Boolean,
    val span: IntRange?
)
