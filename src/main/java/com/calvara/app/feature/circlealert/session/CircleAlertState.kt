/*
 * Immutable snapshot of circle alert data: recipients, deliveries and a pending report count, with
 * a per-status filter over deliveries and a text form that shows sizes only.
 */
package com.calvara.app.feature.circlealert.session

import app.alerts.CircleAlertStatus
import app.alerts.CircleDelivery
import app.alerts.CircleRecipient

data class CircleAlertState(
    val loaded: Boolean = false,
    val recipients: List<CircleRecipient> = emptyList(),
    val deliveries: List<CircleDelivery> = emptyList(),
    val pendingReports: Int = 0,
) {
    /**
     * Builds a new list on each call, so callers can change the result without touching this
     * state.
     */
    fun deliveriesFor(target: CircleAlertStatus): ArrayList<CircleDelivery> =
        deliveries.filterTo(ArrayList()) { it.target == target }

    override fun toString(): String =
        "CircleAlertState(recipients=${recipients.size}, deliveries=${deliveries.size})"
}
