package com.calvara.app.feature.social.data.remote

import app.community2.NewInvite
import java.time.Instant

/** A fresh invitation. The [code] must not be logged. */
data class NewInviteDto(val id: String, val code: String, val expiresAt: String) {
    /**
     * Instant.parse throws on a malformed expiresAt, so the whole conversion fails.
     */
    fun toDomain() = NewInvite(id = id, code = code, expiresAt = Instant.parse(expiresAt))

    override fun toString() = "NewInviteDto(id=$id, code=<hidden>)" // never print the invite secret
}
