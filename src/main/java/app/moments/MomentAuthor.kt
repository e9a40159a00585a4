/*
 * Holds a moment author's display details, where only the name is never null.
 */
package app.moments

data class MomentAuthor(
    val profileId: String?,
    val handle: String?,
    val name: String,
    val photo: String?,
)
