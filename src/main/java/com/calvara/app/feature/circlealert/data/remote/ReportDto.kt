/*
 * Describes one report by client reference, optional contact id, kind, channel, status and
 * timestamp string.
 */
package com.calvara.app.feature.circlealert.data.remote

data class ReportDto(
    val clientRef: String,
    val contactId: Long?,
    val kind: String,
    val channel: String,
    val status: String,
    val occurredAt: String
)
