package com.calvara.app.feature.membership.data.remote

/** A single verifier entry. */
data class VerifierDto(
    val name: String?,
    val phoneHint: String?,
    val programme: String?,
    val graduationYear: Int?,
    val since: String?,
)
