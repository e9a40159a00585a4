package app.alerts

import java.time.Instant

/**
 * Snapshot of one emergency: walk destination label, latest location link and metadata,
 * escalations and alerts.
 */
data class EmergencyContext(
    val emergencyId: Long,
    val status: String,
    val startedAt: Instant,
    val endedAt: Instant?,
    val walkDestinationLabel: String?,
    val latestLocationLink: String?,
    val latestLocationAt: Instant?,
    val locationCount: Long,
    val highestLevel: Int,
    val escalations: List<ContextEscalation>,
    val alerts: List<ContextAlert>
) {
    /** Only the id and status are printed; location data stays out of logs. */
    override fun toString(): String =
        "EmergencyContext(id=$emergencyId, status=$status, location=<redacted>)"
}
