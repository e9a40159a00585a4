/*
 * Drives MainActivity under Robolectric against the in-process TestApp backend, playing two people
 * in turn on one device. Each test seeds accounts and records either on the backend b or through
 * the app's API clients, signs in with openAs, and moves between screens with open. It then clicks
 * views by id and waits with TestApp.await until both the screen and the server's stored state
 * match. The activity is launched once and reused across sign-ins, and frame() forces the layout
 * pass that RecyclerView rows need. After each test the backend clock is restored and TestApp.end
 * runs.
 */
package com.calvara.app.safety

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.contact.ContactRelationship
import app.contact.SafetyContactInput
import backend.safety
import com.calvara.app.MainActivity
import com.calvara.app.R
import com.calvara.app.core.push.IrlMessagingService
import com.calvara.app.core.push.PushType
import com.calvara.app.feature.emergency.data.remote.CreateEmergencyRequestDto
import com.calvara.app.feature.emergency.data.remote.EmergencyApi
import com.calvara.app.feature.emergency.data.remote.EndEmergencyRequestDto
import com.calvara.app.feature.emergency.data.remote.LocationBatchRequestDto
import com.calvara.app.feature.emergency.data.remote.LocationPointDto
import com.calvara.app.feature.safetycircle.data.RemoteSafetyCircleRepository
import com.calvara.app.feature.safewalk.data.remote.JourneyApi
import com.calvara.app.feature.safewalk.data.remote.StartJourneyRequestDto
import com.calvara.app.testing.TestApp
import com.google.firebase.messaging.RemoteMessage
import java.time.Duration
import java.time.Instant
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Safety circle, Circles, a member's SOS view and Safe Walk, driven on screen as two people use them. */
@RunWith(RobolectricTestRunner::class)
class CircleAndWalkScreensTest {
    /**
     * A getter, so TestApp.backend is read on every use rather than captured once.
     */
    private val b get() = TestApp.backend
    /**
     * Set on the first openAs only; a later openAs signs another account into the same activity.
     */
    private lateinit var activity: MainActivity

    @After
    fun end() {
        // The walk test replaces the backend clock; without this reset, later tests would run on
        // shifted server time.
        b.clock = { Instant.now() }
        TestApp.end()
    }

    private fun str(id: Int, vararg args: Any) = TestApp.app.getString(id, *args)
    private fun <T : View> view(id: Int): T? = activity.findViewById(id)
    /**
     * False both when the view is missing and when it or an ancestor is not shown.
     */
    private fun shown(id: Int) = view<View>(id)?.isShown == true
    /**
     * TestApp.await yields the view once it exists, is shown and is enabled; the idle afterwards
     * runs the click's queued main-thread work before the next assertion.
     */
    private fun tap(id: Int) = TestApp.await { view<View>(id)?.takeIf { it.isShown && it.isEnabled } }.performClick().also { TestApp.idle() }
    private fun text(id: Int) = view<TextView>(id)?.text?.toString()
    /** A layout pass of the whole window, as the next frame would do. */
    private fun frame() = activity.window.decorView.run {
        // An exact 1080 by 1920 window, so the lists have room to bind their rows.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /** Opens the app signed out, then signs [phone]'s existing account in through the app's own sign-in. */
    private fun openAs(phone: String) {
        // A second call skips the launch and only changes the signed-in account.
        if (!::activity.isInitialized) activity = TestApp.launch().get()
        // A registered adult: without a birth date the first moments load opens the age step over the screen under test.
        b.accountByPhone(phone)!!.dateOfBirth = "2000-01-01"
        TestApp.signInAs(phone)
        TestApp.idle()
    }

    private fun open(destination: Int, vararg args: Pair<String, Any?>) {
        // Each pair becomes a bundle argument, for example "emergencyId" to the case id.
        activity.navController.navigate(destination, bundleOf(*args))
        // Navigation is not assumed to be immediate, so this waits for the destination to change.
        TestApp.await { activity.navController.currentDestination?.id == destination }
    }

    @Test
    fun aContactWithTheAppIsAskedIntoTheCircleAndAcceptsInCircles() {
        val ravi = TestApp.newPhone()
        // Ravi has an account, so the contact added below is someone with the app.
        b.newAccount(ravi).name = "Ravi Kumar"
        val ashaPhone = TestApp.newPhone()
        val asha = b.newAccount(ashaPhone).also { it.name = "Asha Rao" }
        openAs(ashaPhone)
        open(R.id.safetyCircleFragment)
        // Asha has no contacts yet, so the empty state and the alerts-on button show.
        TestApp.await { shown(R.id.emptyState) && shown(R.id.alertsOnButton) }
        assertEquals(str(R.string.safety_circle_empty_title), text(R.id.emptyTitle))

        // Safety alerts on; a test from her other phone a moment ago means this one hits the daily limit.
        tap(R.id.alertsOnButton)
        // Waits for the server flag and the on-screen status together, so neither is checked
        // half-updated.
        TestApp.await { b.safety.alertsOn[asha.id] == true && text(R.id.alertsStatus) == str(R.string.alerts_status_on) }
        b.safety.lastTest[asha.id] = b.now()
        tap(R.id.alertsTestButton)
        TestApp.await { text(R.id.alertsTestStatus) == str(R.string.alerts_test_limit) }

        tap(R.id.addContactButton)
        TestApp.await { activity.navController.currentDestination?.id == R.id.contactFormFragment }
        view<EditText>(R.id.nameInput)!!.setText("Ravi Kumar")
        // drop(3) removes the first three characters, and the rest is grouped in fives separated
        // by spaces, so ten digits become two blocks of five.
        view<EditText>(R.id.phoneInput)!!.setText(ravi.drop(3).chunked(5).joinToString(" ")) // as she types it: "98123 00088"
        view<AutoCompleteTextView>(R.id.relationshipInput)!!.setText(str(R.string.relationship_friend), false)
        // Left as it opens, the contact is alerted in an SOS.
        tap(R.id.primarySwitch)
        tap(R.id.saveButton)
        TestApp.await { activity.navController.currentDestination?.id == R.id.safetyCircleFragment }
        // The row binds after navigation returns, so this waits for position 0 to have a holder.
        TestApp.await { view<RecyclerView>(R.id.contactList)?.findViewHolderForAdapterPosition(0) }
        assertEquals("Ravi Kumar", (view<RecyclerView>(R.id.contactList)!!.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<TextView>(R.id.contactName)).text.toString())
        val stored = b.safety.contacts.values.single { it.ownerId == asha.id }
        // Although the number was typed without its prefix and with a space, the stored number
        // equals the full phone; priority is 3 with none chosen, and both enabled and primary are
        // true.
        assertEquals(listOf(ravi, "FRIEND", 3, true, true), listOf(stored.number, stored.relationship, stored.priority, stored.enabled, stored.primary))
        // Read by the app's rule for mobile numbers, it is one the SOS text reaches.
        assertTrue(TestApp.run { TestApp.app.container.safetyAlertRepository.settings() }.ok().contacts.single().automatic)
        // She tells her circle in advance, then turns the alerts off.
        tap(R.id.alertsTellButton)
        // The tell button starts a chooser, and the share intent sits inside it under
        // EXTRA_INTENT.
        val tell = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(str(R.string.alerts_tell_text), tell.getStringExtra(Intent.EXTRA_TEXT))
        tap(R.id.alertsOffButton)
        TestApp.await { b.safety.alertsOn[asha.id] == false && text(R.id.alertsStatus) == str(R.string.alerts_status_off) }

        // Ravi opens Circles on his phone and accepts.
        openAs(ravi)
        open(R.id.circlesFragment)
        // Resolves only when the list holds exactly one request row.
        val requests = TestApp.await { view<LinearLayout>(R.id.requestsList)?.takeIf { it.childCount == 1 } }
        assertEquals(str(R.string.circles_request_line, "Asha Rao"), requests.getChildAt(0).findViewById<TextView>(R.id.circleLine).text.toString())
        // On a request row the primary button accepts.
        requests.getChildAt(0).findViewById<View>(R.id.primaryButton).performClick()
        TestApp.await { view<LinearLayout>(R.id.circlesList)?.childCount == 1 && view<LinearLayout>(R.id.requestsList)?.childCount == 0 }
        // After accepting, the circles header shows with its in-circle text, and the requests
        // header is hidden.
        assertEquals(listOf(true, str(R.string.circles_in_header), false), listOf(shown(R.id.circlesHeader), text(R.id.circlesHeader), shown(R.id.requestsHeader)))
        // The server keeps the link as state "IN"; leaving changes it to "LEFT" below.
        assertEquals("IN", b.safety.links.single { it.ownerId == asha.id }.state)

        // Later he leaves her circle, after a confirm.
        view<LinearLayout>(R.id.circlesList)!!.getChildAt(0).findViewById<View>(R.id.primaryButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestApp.await { b.safety.links.single { it.ownerId == asha.id }.state == "LEFT" && shown(R.id.emptyText) }
    }

    @Test
    fun aContactIsDisabledEditedAndDeletedWithAConfirm() {
        val phone = TestApp.newPhone()
        val asha = SafetyApi(phone)
        // The contact is created through the API before the screen opens, so the list loads it
        // from the server.
        val meera = TestApp.run {
            RemoteSafetyCircleRepository(asha.api(), asha.client)
                .addContact(SafetyContactInput("Meera", "+919812345678", null, ContactRelationship.FAMILY, 2, false, true)).ok()
        }
        openAs(phone)
        open(R.id.safetyCircleFragment)
        // The list lays out on the next frame.
        val row = { TestApp.await { frame(); view<RecyclerView>(R.id.contactList)?.findViewHolderForAdapterPosition(0)?.itemView } }
        row().findViewById<View>(R.id.enabledSwitch).performClick()
        // The switch click reaches the server as enabled false.
        TestApp.await { b.safety.contacts[meera.id]?.enabled == false }

        // Edit: a cleared name is refused and what was typed stays; then the new priority is saved.
        row().performClick()
        TestApp.await { text(R.id.nameInput) == "Meera" }
        view<EditText>(R.id.nameInput)!!.setText("")
        // The priority is changed before the refused save, so the check below shows that the form
        // keeps it.
        view<AutoCompleteTextView>(R.id.priorityInput)!!.setText(str(R.string.priority_1), false)
        tap(R.id.saveButton)
        // Save with an empty name stays on the form and sets an error on the name layout.
        TestApp.await { view<com.google.android.material.textfield.TextInputLayout>(R.id.nameLayout)?.error != null }
        assertEquals(str(R.string.priority_1), text(R.id.priorityInput))
        view<EditText>(R.id.nameInput)!!.setText("Meera Iyer")
        tap(R.id.saveButton)
        TestApp.await { activity.navController.currentDestination?.id == R.id.safetyCircleFragment }
        // Both the new name and priority 1 must be stored.
        TestApp.await { b.safety.contacts[meera.id]?.let { it.name == "Meera Iyer" && it.priority == 1 } }

        // Delete from the row's menu, after a confirm (once the reload on return is in: landing after the delete's, it would show her again).
        TestApp.await { frame(); text(R.id.contactName) == "Meera Iyer" }
        row().findViewById<View>(R.id.menuButton).performClick()
        // The row's popup is found through Robolectric, and its delete item is clicked by calling
        // the listener directly.
        val menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.action_delete_contact))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The contact is gone from the server, and with no rows left the empty state returns.
        TestApp.await { b.safety.contacts[meera.id] == null && shown(R.id.emptyState) }
    }

    @Test
    fun aCircleMemberFollowsTheSosMapsAndCalls() {
        val ashaPhone = TestApp.newPhone()
        val asha = SafetyApi(ashaPhone)
        val raviPhone = TestApp.newPhone()
        b.newAccount(raviPhone).name = "Ravi Kumar"
        // Asha adds Ravi as a primary, enabled FRIEND, starts a MANUAL case and uploads one point,
        // all before Ravi signs in.
        val sos = TestApp.run {
            RemoteSafetyCircleRepository(asha.api(), asha.client)
                .addContact(SafetyContactInput("Ravi", raviPhone, null, ContactRelationship.FRIEND, 1, true, true)).ok()
            val api = asha.api<EmergencyApi>()
            val e = api.start(CreateEmergencyRequestDto("MANUAL"))
            // The one point at 12.97, 77.59 is what the map intent must carry.
            api.uploadLocations(e.id, LocationBatchRequestDto(listOf(LocationPointDto(12.97, 77.59, 8f, "GPS", 80, Instant.now().toString()))))
            e
        }
        openAs(raviPhone)
        // The case id is passed as the fragment's "emergencyId" argument.
        open(R.id.circleSosFragment, "emergencyId" to sos.id)
        TestApp.await { text(R.id.sosTitle) == str(R.string.circle_sos_title, "Asha") }
        assertEquals(str(R.string.circle_sos_status_active), text(R.id.sosStatus))

        tap(R.id.mapButton)
        val map = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, map.action)
        // Only checks that the latitude appears in the map intent's data string.
        assertTrue(map.dataString!!.contains("12.97"))
        tap(R.id.callButton)
        // The call intent's scheme-specific part is Asha's phone number exactly.
        assertEquals(ashaPhone, shadowOf(activity).nextStartedActivity.data!!.schemeSpecificPart)

        // She ends it safe; the next poll (every 15 s while active) shows it.
        TestApp.run { asha.api<EmergencyApi>().resolve(sos.id, EndEmergencyRequestDto()) }
        // Advancing the main looper by 15 seconds lets the scheduled poll run and fetch the
        // resolved case.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        TestApp.await { text(R.id.sosStatus) == str(R.string.circle_sos_status_safe, "Asha") }
    }

    @Test
    fun aWalkIsRecoveredMissedCheckedInCompletedThenStartedAndCancelled() {
        // Granted up front so the walk's notification can be posted and counted.
        shadowOf(TestApp.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val phone = TestApp.newPhone()
        val asha = SafetyApi(phone)
        // A walk she started on this account 22 minutes ago (server time): its 20-minute check-in has passed.
        val base = b.now()
        // With the clock 22 minutes back, the walk starts 22 minutes ago; its 20-minute check-in
        // fell due 2 minutes before now.
        b.clock = { base.minus(Duration.ofMinutes(22)) }
        val first = TestApp.run { asha.api<JourneyApi>().start(StartJourneyRequestDto("Home", 20)) }
        b.clock = { Instant.now() }
        // The server's own journey object; its checkIns and status are read later as they change.
        val server = b.safety.journeys[first.id]!!

        openAs(phone)
        open(R.id.safeWalkFragment)
        TestApp.await { shown(R.id.activePanel) && text(R.id.reminderLine) == str(R.string.omw_there_yet) }
        val notes = shadowOf(TestApp.app.getSystemService(NotificationManager::class.java))
        // Exactly one notification: the missed check-in notice.
        TestApp.await { notes.allNotifications.size == 1 }

        // The reminder alarm fires: still missed, and the walker is not told twice.
        val alarm = TestApp.await { shadowOf(TestApp.app.getSystemService(AlarmManager::class.java)).scheduledAlarms.firstOrNull() }
        alarm.operation!!.send()
        TestApp.idle()
        // The first idle runs the alarm's main-thread work, the sleep gives work off the main
        // thread time to finish, and the second idle runs what that work posted back.
        Thread.sleep(200)
        TestApp.idle()
        assertEquals(str(R.string.omw_there_yet), text(R.id.reminderLine))
        // Still one notification after the alarm, so the walker was not told a second time.
        assertEquals(1, notes.allNotifications.size)

        // The server's reminder push, due in a second: the walk re-checks and its own notice stands, no generic one.
        val service = Robolectric.setupService(IrlMessagingService::class.java)
        val eventId = java.util.UUID.randomUUID().toString()
        // The data uses the same keys as the router tests, with type OMW_REMINDER.
        val push = RemoteMessage.Builder("app@fcm.googleapis.com").setMessageId(eventId)
            .setData(mapOf("v" to "1", "t" to PushType.OMW_REMINDER.name, "s" to "1000", "m" to eventId)).build()
        // Delivery runs on its own thread, while the test advances the main looper in 100 ms steps
        // until that thread ends, so work the service posts to the main thread can run.
        val delivery = thread { service.onMessageReceived(push) }
        TestApp.await { shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); !delivery.isAlive }
        // One active notification, and its tag is null, so it is not a separate notice for the
        // push.
        assertEquals(listOf(null), TestApp.app.getSystemService(NotificationManager::class.java).activeNotifications.map { it.tag })

        // "More time" on the notification checks in; the screen's button does it again.
        notes.allNotifications.single().actions.single().actionIntent.send()
        TestApp.await { server.checkIns.size == 1 && text(R.id.reminderLine) != str(R.string.omw_there_yet) }
        // Checking in clears the missed notice.
        TestApp.await { notes.allNotifications.isEmpty() }
        tap(R.id.moreTimeButton)
        TestApp.await { server.checkIns.size == 2 }

        tap(R.id.thereButton)
        TestApp.await { server.status == "COMPLETED" && text(R.id.endedTitle) == str(R.string.omw_ended_there) }
        tap(R.id.endedTellButton)
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(str(R.string.omw_note_there_to, "Home"), share.getStringExtra(Intent.EXTRA_TEXT))
        tap(R.id.doneButton)

        open(R.id.safeWalkFragment)
        TestApp.await { shown(R.id.setupPanel) }
        view<EditText>(R.id.labelInput)!!.setText("Library")
        val chips = view<com.google.android.material.chip.ChipGroup>(R.id.minutesGroup)!!
        (0 until chips.childCount).map { chips.getChildAt(it) }.single { it.tag == 45 }.performClick()
        tap(R.id.startButton)
        TestApp.await { shown(R.id.activePanel) }
        // Exactly one active journey for Asha, so the first one is no longer active.
        val second = b.safety.journeys.values.single { it.ownerId == asha.account.id && it.status == "ACTIVE" }
        assertEquals(listOf("Library", 45), listOf(second.label, second.interval))
        tap(R.id.cancelButton)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // second was read once above, so its status changing shows that the backend updates the
        // object in place.
        TestApp.await { second.status == "CANCELLED" && text(R.id.endedTitle) == str(R.string.omw_ended_cancelled) }
    }
}
