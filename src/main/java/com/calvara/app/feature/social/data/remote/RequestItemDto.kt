package com.calvara.app.feature.social.data.remote

import androidx.annotation.Keep
import app.community2.RequestItem

@Keep
internal data class RequestItemDto(val requestId: String, val person: PersonSummaryDto) {
    /**
     * Converts the nested person too; requestId passes through unchanged.
     */
    fun toDomain() = RequestItem(requestId, person.toDomain())
}
