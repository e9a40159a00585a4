package com.calvara.app.safety

import app.journey.CheckInPolicy
import app.journey.JourneyStatus
import app.journey.Phase
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.feature.safewalk.data.RemoteJourneyRepository
import com.calvara.app.testing.TestBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.Duration

class JourneyDataTest {
    @Test
    fun journeyStartedCheckedInMissedCompletedThenCancelled() = runBlocking {
        val me = SafetyApi("+919800000031")
        val journeys = RemoteJourneyRepository(me.api(), me.client)
        val b = TestBackend.server
        val started = journeys.start("Home", 20).ok()
        assertEquals(JourneyStatus.ACTIVE, started.status)
        assertEquals(ErrorKind.CONFLICT, (journeys.start(null, 20) as ApiResult.Failure).error)

        val base = b.now()
        try {
            b.clock = { base.plus(Duration.ofMinutes(15)) }
            val checked = journeys.checkIn(started.id).ok()
            assertEquals(checked.serverTime.plus(Duration.ofMinutes(20)), checked.nextCheckInDueAt)

            // Past the due time the walk is missed on both sides; past the nudge, no response.
            b.clock = { base.plus(Duration.ofMinutes(37)) }
            val missed = journeys.getHistory().ok().single()
            assertEquals(1, missed.escalationLevel?.level)
            assertEquals(Phase.MISSED, CheckInPolicy().statusAt(missed.nextCheckInDueAt!!, missed.serverTime).phase)
            b.clock = { base.plus(Duration.ofMinutes(41)) }
            assertEquals(Phase.NO_RESPONSE, journeys.getHistory().ok().single().let { CheckInPolicy().statusAt(it.nextCheckInDueAt!!, it.serverTime).phase })

            val done = journeys.complete(started.id).ok()
            assertEquals(JourneyStatus.COMPLETED, done.status)
            assertTrue(done.endedAt != null)
            assertEquals(ErrorKind.CONFLICT, (journeys.checkIn(started.id) as ApiResult.Failure).error)
        } finally {
            b.clock = { java.time.Instant.now() }
        }

        val second = journeys.start(null, 10).ok()
        assertEquals(JourneyStatus.CANCELLED, journeys.cancel(second.id).ok().status)
        assertEquals(listOf(JourneyStatus.CANCELLED, JourneyStatus.COMPLETED), journeys.getHistory().ok().map { it.status })
    }
}
