/*
 * Wraps a context alert or a context escalation in one sealed type, so either kind can be read
 * through a single timestamp taken from the wrapped item's `at` value.
 */
package com.calvara.app.feature.emergency.ui

import app.alerts.ContextAlert
import app.alerts.ContextEscalation
import java.time.Instant

/** An alert or escalation entry together with its timestamp. */
sealed interface EmergencyAlert {
    val timestamp: Instant

    data class Alert(val item: ContextAlert) : EmergencyAlert {
        override val timestamp: Instant get() = item.at
    }

    data class Escalation(val item: ContextEscalation) : EmergencyAlert {
        override val timestamp: Instant get() = item.at
    }
}
