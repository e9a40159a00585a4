package com.calvara.app.feature.moderation.data.remote

/** The photo metadata the server returns: dimensions only. */
internal data class CasePhotoDto(
    val width: Int? = null,
    val height: Int? = null,
)
