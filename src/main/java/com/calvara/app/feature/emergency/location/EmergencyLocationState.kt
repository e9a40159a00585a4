package com.calvara.app.feature.emergency.location

import com.calvara.app.core.location.LocationFix
import com.calvara.app.core.location.LocationPrecision
import com.calvara.app.core.network.ErrorKind
import java.time.Instant

/** What [EmergencyLocationSharing] is doing for the emergency [caseId]; the default is "not sharing". */
data class EmergencyLocationState(
    val caseId: Long? = null,
    val precision: LocationPrecision? = null,
    val status: LocationSharingStatus = LocationSharingStatus.OFF,
    val lastFix: LocationFix? = null,
    /** Points queued and not yet accepted by the server. */
    val pendingCount: Int = 0,
    val isOnline: Boolean = true,
    /** When the server last accepted a batch. */
    val lastUpdated: Instant? = null,
    /** Points the server rejected and that were dropped. */
    val droppedCount: Int = 0,
    val lastError: ErrorKind? = null,
    val isFinished: Boolean = false,
    val isLocalOnly: Boolean = false,
) {
    /** Sharing runs for a case. */
    val isActive: Boolean get() = caseId != null

    /** No location can be had: none is available, or the phone has no location services. */
    val isUnavailable: Boolean
        get() = status == LocationSharingStatus.UNAVAILABLE || status == LocationSharingStatus.SERVICES_UNAVAILABLE
}
