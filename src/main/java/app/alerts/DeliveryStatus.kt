/*
 * A closed set of five delivery states. A when over it must cover each one, and the timed states
 * allow a null time.
 */
package app.alerts

import java.time.Instant

sealed interface DeliveryStatus {
    data object Waiting : DeliveryStatus

    data class Texted(val at: Instant?, val isLate: Boolean) : DeliveryStatus {
        override fun toString(): String = "Texted(at=$at, late=$isLate)"
    }

    data class TextYourself(val reason: AlertReason?) : DeliveryStatus
    data object NotConfirmed : DeliveryStatus
    data class Delivered(val at: Instant?) : DeliveryStatus
}
