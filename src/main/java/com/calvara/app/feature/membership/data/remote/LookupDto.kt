package com.calvara.app.feature.membership.data.remote

/** A lookup by code. */
data class LookupDto(val code: String) {
    /** Keeps the code out of logs. */
    override fun toString(): String = "LookupDto(<hidden>)"
}
