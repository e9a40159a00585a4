package com.calvara.app.feature.circlealert.session

import app.alerts.CircleAlertSnapshot
import app.alerts.CircleDelivery
import com.calvara.app.feature.emergency.location.EmergencyLocationState

/** Removes the given deliveries from a snapshot's pending reports. */
internal fun withoutDeliveries(excluded: List<CircleDelivery>): (CircleAlertSnapshot) -> CircleAlertSnapshot =
    { s -> s.copy(pendingReports = s.pendingReports.filterNot { it in excluded }) }

/** Raises the pending count by the size of the given list. */
internal fun withAddedPending(added: List<*>): (EmergencyLocationState) -> EmergencyLocationState =
    { it.copy(pendingCount = it.pendingCount + added.size) }
