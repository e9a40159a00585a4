/*
 * One message of a case's conversation context; every field may be null.
 */
package com.calvara.app.feature.moderation.data.remote

data class ContextMessageDto(
    val ref: String? = null,
    val text: String? = null,
    val reported: Boolean? = null,
)
