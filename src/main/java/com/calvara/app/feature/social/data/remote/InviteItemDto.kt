package com.calvara.app.feature.social.data.remote

import app.community2.InviteItem
import java.time.Instant

/** One invitation on the list: an id and its expiry, never the code itself. */
data class InviteItemDto(val id: String, val expiresAt: String) {
    /**
     * Instant.parse throws on a malformed or zoneless expiresAt rather than returning null.
     */
    fun toDomain() = InviteItem(id = id, expiresAt = Instant.parse(expiresAt))
}
