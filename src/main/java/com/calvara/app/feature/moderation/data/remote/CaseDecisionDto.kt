package com.calvara.app.feature.moderation.data.remote

/** The server's decision view. */
internal data class CaseDecisionDto(
    val action: String? = null,
    val reason: String? = null,
    val decidedOn: String? = null,
    val byYou: Boolean? = null,
)
