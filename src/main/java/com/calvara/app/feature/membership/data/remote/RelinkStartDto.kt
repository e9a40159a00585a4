package com.calvara.app.feature.membership.data.remote

/**
 * Non-null fields: building this requires both ticket and roll number.
 */
data class RelinkStartDto(val ticket: String, val rollNumber: String) {
    override fun toString(): String = "RelinkStartDto(<hidden>)" // keeps the ticket and number out of logs
}
