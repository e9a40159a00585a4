package com.calvara.app.feature.membership.data.remote

/** A membership log entry. */
data class LogDto(
    val action: String?,
    val method: String?,
    val reason: String?,
    val actor: String?,
    val subject: String?,
    val detail: String?,
    val at: String?,
)
