package com.calvara.app.feature.social.data.remote

/**
 * equals and hashCode still compare the code; only toString hides it.
 */
internal data class RedeemDto(val code: String) {
    // Keeps the code out of the string form.
    override fun toString() = "RedeemDto(<hidden>)"
}
