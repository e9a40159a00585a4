/*
 * An invite's id and expiry instant, without any invite code.
 */
package app.community2

import java.time.Instant

data class InviteItem(
    val id: String,
    val expiresAt: Instant
)
