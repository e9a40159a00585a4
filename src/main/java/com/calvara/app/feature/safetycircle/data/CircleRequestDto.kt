/*
 * Converts a raw request payload to CircleRequest, yielding null on an invalid id or blank name.
 */
package com.calvara.app.feature.safetycircle.data

data class CircleRequestDto(
    private var id: String? = null,
    private var ownerName: String? = null,
) {
    fun toCircleRequest(): CircleRequest? {
        val safeId = id?.takeIf { UUID.matches(it) } ?: return null
        val safeName = ownerName?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        return CircleRequest(safeId, safeName)
    }

    private companion object {
        /**
         * Only lowercase hex matches, so an uppercase UUID causes the whole request to be dropped.
         */
        val UUID = Regex("^[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}$")
    }
}
