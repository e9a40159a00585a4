package com.calvara.app.feature.safewalk.session

import app.journey.Phase
import java.time.Instant

internal suspend fun onAlarmCoroutine(
    session: SafeWalkSession,
    journeyId: Long,
    onDone: () -> Unit,
) {
    try {
        // Reload the check-in state first when no check-in is active.
        if (!session._state.value.isActive) {
            session.recover()
        }
        val current = session._state.value
        // Capture the due time once from this snapshot.
        val dueAt = current.localDueAt
        // An alarm for another journey or without a due time changes nothing.
        if (!current.isActive || current.journey?.id != journeyId || dueAt == null) {
            return
        }
        val status = session.policy.statusAt(
            dueAt = dueAt,
            now = session.now(),
        )
        session._state.value = current.copy(checkIn = status)

        // Alert once per entry into a failure phase.
        if (status.phase == Phase.MISSED || status.phase == Phase.NO_RESPONSE) {
            // A repeat alarm in the same phase stays silent; a change from MISSED to NO_RESPONSE
            // alerts again.
            if (status.phase != session.shownPhase) {
                session.shownPhase = status.phase
                session.alerts.show(status.phase)
            }
        }
        session.timerSignal.trySend(Unit)
    } finally {
        // Runs on every exit, including the early return and exceptions.
        onDone()
    }
}
