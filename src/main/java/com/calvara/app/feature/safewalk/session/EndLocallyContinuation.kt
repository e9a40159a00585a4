/*
 * Ends a journey offline-first: it saves the pending end in the local store under the current
 * user, then enqueues a SessionEndedEvent for the command queue.
 */
package com.calvara.app.feature.safewalk.session

import com.calvara.app.feature.safewalk.session.SafeWalkSession.SessionEvent
import app.journey.ActiveJourneyRecord
import app.journey.Journey
import app.journey.JourneyStatus

internal suspend fun SafeWalkSession.endLocally(
    journey: Journey,
    status: JourneyStatus,
    current: SafeWalkState,
) {
    // With no current user nothing is saved, but the end event is still enqueued.
    currentUserId()?.let { userId ->
        store.save(
            ActiveJourneyRecord(
                userId = userId,
                journeyId = journey.id,
                checkInIntervalMinutes = journey.checkInIntervalMinutes,
                startedAt = journey.startedAt,
                nextDueAt = current.localDueAt ?: now(),
            ).withPendingEnd(status),
        )
    }
    // No network call here: the pending end is persisted locally, then handed to the command queue.
    enqueue(SessionEvent.SessionEndedEvent(journey.id, status))
}
