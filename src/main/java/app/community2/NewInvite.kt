package app.community2

import java.time.Instant

/**
 * A newly created invite. [toString] leaves out the [code].
 */
data class NewInvite(
    val id: String,
    val code: String,
    val expiresAt: Instant
) {
    /**
     * Masks the code in printed output; equals, hashCode and copy still use it.
     */
    override fun toString(): String = "NewInvite(id=$id, code=<hidden>, expiresAt=$expiresAt)"
}
