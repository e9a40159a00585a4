/*
 * Carries three optional values, each null unless given, with no conversion method of its own.
 */
package com.calvara.app.feature.replies.data

internal data class YouDto(
    val turn: String? = null,
    val canSend: Boolean? = null,
    val paused: Boolean? = null,
)
