package com.calvara.app.feature.moments.data.remote

import app.moments.ProfileMoments

/** [ProfileMomentsDto.toDomain] skips any moment that fails to map rather than failing. */
internal data class ProfileMomentsDto(
    val live: List<MomentDto>? = null,
    val kept: List<MomentDto>? = null,
) {
    /**
     * Null lists become empty, and the moments that map keep their order.
     */
    fun toDomain() = ProfileMoments(
        live = live.orEmpty().mapNotNull { it.toDomain() },
        kept = kept.orEmpty().mapNotNull { it.toDomain() },
    )
}
