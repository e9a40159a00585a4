package com.calvara.app.feature.membership.data.remote

/**
 * Both fields nullable; component functions still expose the hidden code.
 */
data class RelinkCodeDto(val code: String?, val expiresInSeconds: Long?) {
    override fun toString(): String = "RelinkCodeDto(<hidden>)" // keeps the code out of logs
}
