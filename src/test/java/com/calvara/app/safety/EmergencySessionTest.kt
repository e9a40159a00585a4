/*
 * Runs the emergency session manager, location sharing and circle alert coordinator with the real
 * DataStore stores and remote repositories, against TestBackend. Each SafetyApi gets a lambda that
 * reads the online flow, and some also count calls, so a test can hold sends until it has seen at
 * least one attempt offline. Cases created on the phone carry negative ids until sync or
 * onTimeWindow(localId, serverId) links them to a server id. The tests check that points, endings
 * and delivery reports wait for that link and then reach the server. The stores are cleared before
 * each test, and the shared scope is cancelled after it.
 */
package com.calvara.app.safety

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.safety
import app.alerts.AlertKind
import app.alerts.AlertStatus
import app.alerts.CircleAlertStatus
import app.contact.ContactRelationship
import app.contact.SafetyContact
import com.calvara.app.core.device.AndroidConnectivityMonitor
import com.calvara.app.core.device.BatteryLevelReader
import com.calvara.app.core.location.FixResult
import com.calvara.app.core.location.LocationError
import com.calvara.app.core.location.LocationFix
import com.calvara.app.core.location.LocationPrecision
import com.calvara.app.core.location.LocationProvider
import com.calvara.app.core.location.LocationSource
import com.calvara.app.feature.auth.domain.AuthSession
import com.calvara.app.feature.auth.domain.AuthUser
import com.calvara.app.feature.circlealert.data.DataStoreCircleAlertStore
import com.calvara.app.feature.circlealert.data.RemoteCircleAlertRepository
import com.calvara.app.feature.circlealert.session.CircleAlertCoordinator
import com.calvara.app.feature.emergency.data.DataStoreActiveEmergencyStore
import com.calvara.app.feature.emergency.data.RemoteEmergencyLocationRepository
import com.calvara.app.feature.emergency.location.EmergencyLocationSharing
import com.calvara.app.feature.emergency.location.EmergencyLocationState
import com.calvara.app.feature.emergency.location.LocationSharingStatus
import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import com.calvara.app.feature.emergency.data.RemoteEmergencyRepository
import com.calvara.app.feature.emergency.domain.EmergencyTrigger
import com.calvara.app.feature.emergency.session.EmergencySessionManager
import com.calvara.app.feature.emergency.session.SessionTimeListener
import com.calvara.app.testing.TestBackend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** SOS records kept on the phone and synced by EmergencySessionManager with the real store and repository. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EmergencySessionTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    // One thread, as the app's main scope: the sharing's state updates never interleave.
    @OptIn(ExperimentalCoroutinesApi::class)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default.limitedParallelism(1))
    /**
     * Starts false, so every test begins offline.
     */
    private val online = MutableStateFlow(false)
    /**
     * The (from, to) id pairs reported to the session's time listener.
     */
    private val moved = mutableListOf<Pair<Long, Long>>()

    /**
     * Passes the account's id as a fixed user flow, one listener that records into moved, and an
     * empty final callback.
     */
    private fun manager(me: SafetyApi) = EmergencySessionManager(
        scope, DataStoreActiveEmergencyStore(context), RemoteEmergencyRepository(me.api(), me.client),
        online, MutableStateFlow(me.account.id),
        { listOf(SessionTimeListener { from, to -> moved += from to to }) }, {},
    )

    // The stores outlive a test's app, so each test starts them empty.
    @Before
    fun clear() = runBlocking { DataStoreActiveEmergencyStore(context).clearAll(); DataStoreCircleAlertStore(context).clear() }

    @After
    fun stop() = scope.cancel()

    @Test
    fun sosStartedOfflineSyncsThenEndsSafe() = runBlocking {
        // The lambda reads online on each call, so flipping the flow changes what the API sees.
        val me = SafetyApi("+919800000041") { online.value }
        val sos = manager(me)
        val local = sos.startSession(me.account.id, EmergencyTrigger.MANUAL)
        // A negative id marks a case that exists only on the phone.
        assertTrue(local.emergencyId < 0)
        // Kept on the phone while offline.
        assertEquals(local.clientRef, DataStoreActiveEmergencyStore(context).observeActive()?.clientRef)

        // Coming online wakes the sync loop.
        online.value = true
        // Waits up to 30 seconds for the current case to carry a server id.
        val synced = withTimeout(30_000) { sos.state.first { it.current?.isOnServer == true } }.current!!
        val server = TestBackend.server.safety.emergencies[synced.emergencyId]!!
        assertEquals("ACTIVE", server.status)
        // Exactly one remap was reported, from the local negative id to the server's.
        assertEquals(listOf(local.emergencyId to synced.emergencyId), moved)

        // Here true ends the case RESOLVED; the next test's false ends it CANCELLED.
        sos.addEntry(true)
        withTimeout(30_000) { sos.state.first { it.unsent.isEmpty() && it.lastServerAnswer?.endedAt != null } }
        assertEquals("RESOLVED", server.status)
    }

    @Test
    fun falseAlarmStartedAndEndedOfflineIsSentOnceOnline() = runBlocking {
        val calls = AtomicInteger()
        val me = SafetyApi("+919800000042") { calls.incrementAndGet(); online.value }
        val sos = manager(me)
        sos.startSession(me.account.id, EmergencyTrigger.MANUAL)
        // The returned ending is written to the store's completed endings before any network call.
        val ended = sos.addEntry(false)!!
        assertEquals(listOf(ended.clientRef), DataStoreActiveEmergencyStore(context).peekCompletedEndings().map { it.clientRef })

        // Once a send has failed offline, the phone's start time is sent (a first send leaves it to the server's clock).
        withTimeout(30_000) { while (calls.get() == 0) delay(10) }
        online.value = true
        withTimeout(30_000) { sos.state.first { it.unsent.isEmpty() } }
        val server = TestBackend.server.safety.emergencies.values.single { it.ownerId == me.account.id }
        assertEquals("CANCELLED", server.status)
        // The server keeps the phone's start time, not its own clock's.
        assertEquals(ended.startedAt, server.startedAt)
    }

    /**
     * Inserts a MANUAL emergency straight into the backend's map and returns it.
     */
    private fun sos(me: SafetyApi) = TestBackend.server.let { b ->
        backend.Emergency(b.nextId(), me.account.id, null, "MANUAL", b.now(), false).also { b.safety.emergencies[it.id] = it }
    }

    /**
     * Only the time and latitude vary; longitude 77.59, accuracy 8 and source GPS are fixed.
     */
    private fun fix(at: Instant, lat: Double) = LocationFix(lat, 77.59, 8f, LocationSource.GPS, at)

    /** Sharing for [me] whose fixes come from [fixes]: the host's part, as Play services is not here. */
    private fun sharing(me: SafetyApi, on: CoroutineScope = scope, fixes: suspend FlowCollector<FixResult>.() -> Unit): EmergencyLocationSharing {
        // The fake provider emits what fixes produces and then suspends until it is cancelled, so
        // the flow never completes; the interval is ignored.
        val gps = object : LocationProvider {
            override fun isAvailable() = true
            override fun getPrecision() = LocationPrecision.PRECISE
            override fun observeFixes(intervalMillis: Long) = flow<FixResult> { fixes(); awaitCancellation() }
        }
        // emptyFlow means no extra trigger ever fires.
        return EmergencyLocationSharing(on, gps, RemoteEmergencyLocationRepository(me.api(), me.client),
            BatteryLevelReader(context), AndroidConnectivityMonitor(context), emptyFlow<Unit>())
    }

    @Test
    fun pointsOfALocalCaseWaitForItsServerIdThenUploadInBatches() = runBlocking {
        val me = SafetyApi("+919800000043")
        val e = sos(me)
        val start = Instant.now()
        val sharing = sharing(me) {
            // 70 s apart, so each one is recorded; the 61st goes in a second batch.
            repeat(61) { emit(FixResult.Fix(fix(start.plus(Duration.ofSeconds(70L * it)), 12.9 + it / 1000.0))) }
        }
        // -9 is a local case id with no server id yet.
        sharing.updateLocation(-9, start)
        withTimeout(30_000) { sharing.state.first { it.pendingCount == 61 } }
        // Nothing reaches the server while the case has no server id.
        assertTrue(e.points.isEmpty())

        // Links local -9 to the server case, which releases the 61 queued points.
        sharing.onTimeWindow(-9, e.id)
        withTimeout(30_000) { sharing.state.first { it.pendingCount == 0 && it.lastUpdated != null } }
        assertEquals(61, e.points.size)
        // The sharing state now reports the server id.
        assertEquals(e.id, sharing.state.value.caseId)
    }

    @Test
    fun pointsParkedOfflineReachTheServerOnceOnline() = runBlocking {
        val calls = AtomicInteger()
        val me = SafetyApi("+919800000046") { calls.incrementAndGet(); online.value }
        val e = sos(me)
        val start = Instant.now()
        val sharing = sharing(me) { emit(FixResult.Fix(fix(start, 12.9))) }
        // -8 is another local case id, unlinked at this point.
        sharing.updateLocation(-8, start)
        withTimeout(30_000) { sharing.state.first { it.pendingCount == 1 } }
        // Stopped before the case has its server id: the point is parked until the id comes, offline.
        sharing.stop()
        sharing.onTimeWindow(-8, e.id)
        // Waits for at least one offline check before going online.
        withTimeout(30_000) { while (calls.get() == 0) delay(10) }
        online.value = true
        // Polls until any point arrives; the count is not checked.
        withTimeout(30_000) { while (e.points.isEmpty()) delay(100) }
    }

    @Test
    fun aDeniedPermissionStaysShownPastTheNoFixGrace() {
        val me = SafetyApi("+919800000045")
        // On the main looper, whose clock the test moves past the 60 s grace.
        val main = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        val sharing = sharing(me, main) { emit(FixResult.Unavailable(LocationError.PERMISSION_DENIED)) }
        // A real server id, so only the missing fix affects the status.
        sharing.updateLocation(sos(me).id, Instant.now())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        // After the grace has passed, the status is still PERMISSION_NEEDED.
        assertEquals(LocationSharingStatus.PERMISSION_NEEDED, sharing.state.value.status)
        main.cancel()
    }

    @Test
    fun circleAlertDeliveryIsReportedAndTheSmsNamesTimeAndPlace() = runBlocking {
        val me = SafetyApi("+919800000044")
        val e = sos(me)
        // With the +05:30 zone below, 14:30 UTC becomes 20:00 local on 5 Mar, the time in the
        // expected text.
        val at = Instant.parse("2026-03-05T14:30:00Z")
        // Latitude 12.97194 appears as written, and the fixed longitude 77.59 is printed as
        // 77.59000.
        val located = MutableStateFlow(EmergencyLocationState(caseId = e.id, lastFix = fix(at, 12.97194)))
        // The name "Asha" here is the one the text uses.
        val user = AuthSession("t", AuthUser(me.account.id, "Asha", null, null, null), null, false)
        val circle = CircleAlertCoordinator(scope, DataStoreCircleAlertStore(context), RemoteCircleAlertRepository(me.api(), me.client),
            located, MutableStateFlow(user), zone = { ZoneOffset.ofHoursMinutes(5, 30) })
        withTimeout(30_000) { circle.getState().first { it.loaded } }
        // The two contacts differ in id, name, number, priority and the eighth argument;
        // recipients holding only Ravi shows the second is left out.
        circle.setContacts(listOf(
            SafetyContact(7, "Ravi", "+919800000045", null, ContactRelationship.FRIEND, 1, false, true, false),
            SafetyContact(8, "Off", "+919800000046", null, ContactRelationship.FRIEND, 2, false, false, false),
        ))
        val ravi = circle.getState().value.recipients.single()

        // Records the send time that the text prints.
        circle.recordSentAt(e.id, at)
        assertEquals(
            "IRL SOS: Asha started an emergency alert at 20:00, 5 Mar. Last known location (20:00, 5 Mar): " +
                "https://www.google.com/maps/search/?api=1&query=12.97194,77.59000 Please call Asha now. If you cannot reach them, call 112.",
            circle.resolveAlertLabel(CircleAlertStatus.Emergency(e.id), AlertKind.SOS_STARTED),
        )

        // A text to a contact of a case still local is kept until the case has its server id.
        circle.applyUpdate(CircleAlertStatus.Emergency(-3), AlertKind.SOS_STARTED, ravi)
        // A delivery on local case -3 is recorded at once as COMPOSER_OPENED.
        assertEquals(AlertStatus.COMPOSER_OPENED, circle.getState().value.deliveriesFor(CircleAlertStatus.Emergency(-3)).single().status)
        circle.onTimeWindow(-3, e.id)
        // Linking -3 to the server id lets the queued report go out; the wait ends when none are
        // pending.
        withTimeout(30_000) { circle.getState().first { it.pendingReports == 0 } }
        val report = e.reports.values.single()
        // The server report holds kind SOS_STARTED, channel SMS_COMPOSER, status COMPOSER_OPENED
        // and contactId 7 for Ravi.
        assertEquals(listOf("SOS_STARTED", "SMS_COMPOSER", "COMPOSER_OPENED", 7L), listOf(report["kind"], report["channel"], report["status"], report["contactId"]))
        // After linking, the delivery is listed under the server id, as one entry.
        assertEquals(1, circle.getState().value.deliveriesFor(CircleAlertStatus.Emergency(e.id)).size)
    }
}
