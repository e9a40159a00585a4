/*
 * Drives one Safe Walk through SafeWalkSession against the test backend, using the DataStore
 * store, the notification notifier, the connectivity monitor and the remote repository, with only
 * the alarm scheduler swapped for a recorder of due times. A first session starts the walk and
 * syncs a check-in, then its scope is cancelled. The local record is cleared and the backend clock
 * is pushed 22 minutes ahead, so a second session has to rebuild the walk from the server through
 * recover(). Every step waits on session.state under withTimeout, because syncing runs on
 * Dispatchers.Default coroutines.
 */
package com.calvara.app.safety

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import app.journey.JourneyStatus
import app.journey.Phase
import backend.safety
import com.calvara.app.core.device.AndroidConnectivityMonitor
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.feature.auth.domain.AuthSession
import com.calvara.app.feature.auth.domain.AuthUser
import com.calvara.app.feature.safewalk.data.DataStoreActiveJourneyStore
import com.calvara.app.feature.safewalk.data.RemoteJourneyRepository
import com.calvara.app.feature.safewalk.session.AlarmScheduler
import com.calvara.app.feature.safewalk.session.NotificationWalkNotifier
import com.calvara.app.feature.safewalk.session.SafeWalkSession
import com.calvara.app.testing.TestBackend
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A Safe Walk as the app drives it: SafeWalkSession with the real store, notifier and repository. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JourneyDataTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Due times handed to the scheduler stub, in call order. Both sessions in the test append to
     * this one list.
     */
    private val reminders = mutableListOf<Instant>()

    @Before
    fun clear() = runBlocking {
        // Each test starts with no stored active walk on this phone.
        DataStoreActiveJourneyStore(context).clear()
        // The walker allowed notifications.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Both sessions built by this share one SafetyApi, so they act as the same account. Their HTTP
     * calls carry the SafetyApi interceptor's bearer token.
     */
    private fun walk(me: SafetyApi, scope: CoroutineScope) = SafeWalkSession(
        scope, RemoteJourneyRepository(me.api(), me.client), DataStoreActiveJourneyStore(context),
        AndroidConnectivityMonitor(context), NotificationWalkNotifier(context) { null },
        // The alarm itself is the system's part; the test keeps the due times it is given.
        object : AlarmScheduler {
            // Only dueAt is kept; journeyId and nudgeAt are dropped.
            override fun schedule(journeyId: Long, dueAt: Instant, nudgeAt: Instant) { reminders += dueAt }
            // Cancelling is a no-op, so the reminders list is never trimmed.
            override fun cancel() = Unit
        },
        MutableStateFlow(AuthSession("t", AuthUser(me.account.id, "Asha", null, null, null), null, false)),
    ) { me.account.id }

    @Test
    fun walkStartedCheckedInMissedCompletedThenCancelled(): Unit = runBlocking {
        val me = SafetyApi("+919800000031")
        val b = TestBackend.server
        val first = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val session = walk(me, first)
        val started = (session.start("Home", 20) as ApiResult.Success).data
        // A second start while the first walk is active must be refused with CONFLICT.
        assertEquals(ErrorKind.CONFLICT, (session.start(null, 20) as ApiResult.Failure).error)
        // The backend's own record of the walk. The !! fails the test if the server has no such
        // journey.
        val server = b.safety.journeys[started.id]!!

        session.resume()
        // The predicate is only re-evaluated when session.state emits, so the server's checkIns
        // count is checked only on those emissions.
        withTimeout(30_000) { session.state.first { it.pendingSync == 0 && server.checkIns.size == 1 } }
        // Stops the first session so it can no longer act on the journey while the restored one
        // runs.
        first.cancel()

        // 22 minutes after the check-in the walk is restored from the server alone (no record on this
        // phone): it is missed and the walker is told.
        DataStoreActiveJourneyStore(context).clear()
        val base = b.now()
        // Server time is frozen at base plus 22 minutes. If base is 10:00:00, every call sees
        // 10:22:00.
        b.clock = { base.plus(Duration.ofMinutes(22)) }
        // This is its own scope so the finally block can cancel it even when an assertion fails.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        try {
            val restored = walk(me, scope)
            restored.recover()
            assertEquals(Phase.MISSED, withTimeout(30_000) { restored.state.first { it.phase != null } }.phase)
            // The device side uses the real clock. The last due time handed to the scheduler must
            // already lie behind Instant.now().
            assertTrue(reminders.last().isBefore(Instant.now()))
            val notes = shadowOf(context.getSystemService(NotificationManager::class.java))
            // Polls every 20 ms, for up to 5 s, until exactly one notification is posted.
            withTimeout(5_000) { while (notes.allNotifications.size != 1) delay(20) }

            restored.pause()
            // Waits until nothing is pending and the server reports the walk COMPLETED.
            withTimeout(30_000) { restored.state.first { it.pendingSync == 0 && server.status == "COMPLETED" } }
            assertEquals(JourneyStatus.COMPLETED, restored.state.value.endedStatus)
            // The notification must be withdrawn once the walk has ended.
            withTimeout(5_000) { while (notes.allNotifications.isNotEmpty()) delay(20) }

            // Real time is restored first, so the second walk is not stamped 22 minutes ahead.
            b.clock = { Instant.now() }
            restored.stop()
            val second = (restored.start(null, 10) as ApiResult.Success).data
            restored.cancel()
            // The !! inside the predicate throws at once if the server holds no record of the
            // second walk.
            withTimeout(30_000) { restored.state.first { it.pendingSync == 0 && b.safety.journeys[second.id]!!.status == "CANCELLED" } }
        } finally {
            // TestBackend.server is reached statically, so its clock is reset for whatever runs
            // next.
            b.clock = { Instant.now() }
            scope.cancel()
        }
    }
}
