package com.calvara.app.feature.safewalk.session

import app.journey.CheckInStatus
import app.journey.Journey
import app.journey.JourneyStatus
import app.journey.Phase
import java.time.Instant

/**
 * The complete observable state of the in-process Safe Walk session. Emitted from [SafeWalkSession.state]; the
 * rendered phase is derived from it.
 *
 * No instruction text, summary, or token is modelled or surfaced here.
 */
data class SafeWalkState(
    val journey: Journey? = null,
    val localDueAt: Instant? = null,
    val checkIn: CheckInStatus? = null,
    /** Set once the session has ended. */
    val endedStatus: JourneyStatus? = null,
    val pendingSync: Int = 0,
    val isOnline: Boolean = true,
    val restoredOffline: Boolean = false,
    val signedOut: Boolean = false,
) {
    /** True while a walk is in progress and not being torn down (covers sign-out tear-down). */
    val isActive: Boolean get() = journey != null && endedStatus == null && !signedOut

    /** The engine-derived presentation phase, or null when inactive. */
    val phase: Phase? get() = checkIn?.takeIf { isActive }?.phase

    // Redacted summary so a stray toString() never leaks timings into logs.
    override fun toString(): String =
        "SafeWalkState(journey=${journey?.id}, phase=$phase, ended=$endedStatus)"
}
