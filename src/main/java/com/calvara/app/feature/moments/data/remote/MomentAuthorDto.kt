package com.calvara.app.feature.moments.data.remote

/** The author of a moment. */
internal data class MomentAuthorDto(
    val profileId: String? = null,
    val handle: String? = null,
    val name: String? = null,
    val photo: String? = null,
)
