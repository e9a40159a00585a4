package com.calvara.app.feature.auth.domain

// A signup ticket. toString is redacted so the raw token never ends up in logs.
class SignUpTicket(
    val expiresInSeconds: Long,
    val token: String,
    val phoneHint: String?,
) {
    /**
     * All three fields take part in equality, matching hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SignUpTicket) return false
        return token == other.token &&
            phoneHint == other.phoneHint &&
            expiresInSeconds == other.expiresInSeconds
    }

    override fun hashCode(): Int {
        var result = token.hashCode()
        // A null phoneHint hashes as 0, so equal tickets always share a hash.
        result = 31 * result + (phoneHint?.hashCode() ?: 0)
        return 31 * result + expiresInSeconds.hashCode()
    }

    /**
     * No field appears here, so expiry and phoneHint are hidden along with the token.
     */
    override fun toString(): String = "SignUpTicket(<hidden>)"
}
