/*
 * Converts the author's moment lists to the domain model, dropping any moment whose own conversion
 * yields null.
 */
package com.calvara.app.feature.moments.data.remote

import app.moments.MyMoments

/** `MineDto` — the author's own moments; missing lists map to empty lists. */
internal data class MineDto(
    val current: List<MomentDto>? = null,
    val kept: List<MomentDto>? = null,
    val keptMax: Int? = null,
) {
    fun toDomain(): MyMoments = MyMoments(
        current = current.orEmpty().mapNotNull { it.toDomain() },
        kept = kept.orEmpty().mapNotNull { it.toDomain() },
        keptMax = keptMax?.takeIf { it > 0 } ?: DEFAULT_KEPT_MAX,
    )

    companion object {
        // Used when keptMax is null, zero or negative, so a server value of 0 or -2 becomes 6.
        const val DEFAULT_KEPT_MAX = 6
    }
}
