package app.alerts

import java.time.Instant

/**
 * One server-reported alert delivery.
 */
data class ServerAlert(
    val contactId: Long?,
    val contactName: String?,
    val kind: ServerAlertKind,
    val status: DeliveryStatus2,
    val reason: AlertReason?,
    val at: Instant?,
    val late: Boolean
)
