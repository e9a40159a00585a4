/*
 * Immutable value for one entry in EmergencyContext.escalations: level, reason text, time and walk
 * flag.
 */
package app.alerts

import java.time.Instant

data class ContextEscalation(
    val level: Int,
    val reason: String,
    val at: Instant,
    val fromWalk: Boolean
)
