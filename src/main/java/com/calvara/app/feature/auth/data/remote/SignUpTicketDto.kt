package com.calvara.app.feature.auth.data.remote

import com.calvara.app.feature.auth.domain.SignUpTicket

data class SignUpTicketDto(
    val ticket: String? = null,
    val phoneHint: String? = null,
    val expiresInSeconds: Long? = null,
) {
    /** Maps to the domain ticket; fails without a ticket and clamps the lifetime to one day. */
    fun toDomain(): SignUpTicket {
        // A blank ticket counts as missing and throws IllegalStateException, so callers never get
        // an empty ticket.
        val t = ticket?.takeIf { it.isNotBlank() } ?: error("no ticket")
        // Lifetime is clamped: null or negative becomes 0, and 100000 becomes 86400.
        return SignUpTicket(
            token = t,
            phoneHint = phoneHint?.takeIf { it.isNotBlank() },
            expiresInSeconds = (expiresInSeconds ?: 0L).coerceIn(0L, 24 * 60 * 60L),
        )
    }

    // Never echo the ticket or server data into logs/crash reports.
    override fun toString(): String = "SignUpTicketDto(<hidden>)"
}
