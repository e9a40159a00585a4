/*
 * Builds an UploadedPhoto only when uuid() yields an id and both dimensions are present and
 * positive. For example, width 0 or a missing height returns null.
 */
package com.calvara.app.feature.moments.data.remote

import app.moments.UploadedPhoto

internal data class UploadedPhotoDto(
    val mediaId: String? = null,
    val width: Int? = null,
    val height: Int? = null,
) {
    fun toDomain(): UploadedPhoto? {
        val id = mediaId.uuid() ?: return null
        val w = width ?: return null
        val h = height ?: return null
        if (w <= 0 || h <= 0) return null
        return UploadedPhoto(id, w, h)
    }
}
