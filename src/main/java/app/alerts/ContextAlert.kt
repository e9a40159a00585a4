package app.alerts

import java.time.Instant

/**
 * One alert attempt recorded for an emergency.
 */
data class ContextAlert(
    val kind: AlertKind?,
    val channel: AlertChannel?,
    val status: AlertStatus?,
    val contactName: String?,
    val at: Instant,
    val fromWalk: Boolean
)
