/*
 * A single line of text with its ref and reported flag.
 */
package app.moderation

data class CaseLine(
    val ref: String,
    val text: String,
    val reported: Boolean
)
