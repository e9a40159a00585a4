/*
 * Records a single alert delivery, keyed by clientRef, with its target, channel, status and time.
 */
package app.alerts

import java.time.Instant

data class CircleDelivery(
    val clientRef: String,
    val target: CircleAlertStatus,
    val kind: AlertKind,
    val contactId: Long?,
    val contactName: String?,
    val channel: AlertChannel,
    val status: AlertStatus,
    val at: Instant,
)
