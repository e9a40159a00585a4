package com.calvara.app.feature.moments.data.remote

import app.moments.HappenedRef

/**
 * A reference is keyed by its id; a missing or invalid id drops the ref, and the text
 * with it. Blank text maps to null.
 */
internal data class HappenedRefDto(
    val id: String? = null,
    val text: String? = null,
) {
    fun toDomain(): HappenedRef? {
        val entryId = id.uuid() ?: return null
        // Text is trimmed before the emptiness check, so whitespace-only text becomes null and "
        // hi " becomes "hi".
        return HappenedRef(
            id = entryId,
            text = text?.trim()?.takeIf { it.isNotEmpty() },
        )
    }
}
