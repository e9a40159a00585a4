package com.calvara.app.feature.social.data.remote

import app.community2.ConnectResult
import app.community2.ConnectionState

/** Result of a connect: the match connected immediately, otherwise a request was left pending. */
internal data class ConnectResultDto(val status: String?, val person: PersonSummaryDto) {
    /**
     * Only the exact string CONNECTED maps to CONNECTED; a null or any other status becomes
     * REQUESTED.
     */
    fun toDomain() = ConnectResult(
        status = if (status == "CONNECTED") ConnectionState.CONNECTED
        else ConnectionState.REQUESTED,
        person = person.toDomain(),
    )
}
