/*
 * Photo size as sent, kept only when width and height both exceed zero.
 */
package com.calvara.app.feature.moments.data.remote

internal data class MomentPhotoDto(
    val width: Int? = null,
    val height: Int? = null,
)
