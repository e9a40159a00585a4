package com.calvara.app.feature.moderation.data.remote

/** The content moderation action body. */
internal data class ContentActionDto(val action: String, val reason: String)
