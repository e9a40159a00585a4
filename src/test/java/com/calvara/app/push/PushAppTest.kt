/*
 * Sends pushes through IrlMessagingService the same way Firebase would, then checks what lands in
 * the notification tray and where a tap leads. deliver builds the RemoteMessage and hands it to
 * the service inside TestApp.run. posted reads back only notifications tagged "irl_push". A tap is
 * followed in two steps: the notification's content intent starts NotificationRouterActivity, and
 * the activity the router then starts is built as MainActivity. The tests also cover quiet hours,
 * dropping a redelivered event, registering the push token, and reporting blocked channels to the
 * server. Each test may change the default time zone or the tray, and end restores the zone and
 * stops TestApp.
 */
package com.calvara.app.push

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.service.notification.StatusBarNotification
import app.chat.ConversationTarget
import app.contact.ContactRelationship
import app.contact.SafetyContactInput
import app.moments.MomentAudience
import app.moments.MomentDraft
import app.moments.MomentKind
import backend.auth
import backend.safety
import com.calvara.app.MainActivity
import com.calvara.app.R
import com.calvara.app.core.push.IrlMessagingService
import com.calvara.app.core.push.NotificationRouterActivity
import com.calvara.app.core.push.PushType
import com.calvara.app.feature.replies.data.RemoteRepliesRepository
import com.calvara.app.feature.replies.data.RepliesApi
import com.calvara.app.feature.safetycircle.data.RemoteSafetyCircleRepository
import com.calvara.app.safety.SafetyApi
import com.calvara.app.safety.ok
import com.calvara.app.social.kit
import com.calvara.app.social.nextPhone
import com.calvara.app.testing.TestApp
import com.google.firebase.messaging.RemoteMessage
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.TimeZone
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Push through the app: the messaging service, the router and renderers AppContainer joins, the tray, the tap. */
@RunWith(RobolectricTestRunner::class)
class PushAppTest {
    /**
     * The default zone is saved here so end can put it back after the quiet hours test changes it.
     */
    private val zone = TimeZone.getDefault()
    private val app get() = TestApp.app
    private val nm get() = app.getSystemService(NotificationManager::class.java)
    private lateinit var service: IrlMessagingService

    @Before
    fun start() {
        // Notifications may not be posted without this permission, so it is granted before the
        // service is created.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        service = Robolectric.setupService(IrlMessagingService::class.java)
    }

    @After
    fun end() {
        TimeZone.setDefault(zone)
        TestApp.end()
    }

    /** The host's part: Firebase hands the service the message its servers delivered. */
    private fun deliver(type: PushType, subject: String, eventId: String = UUID.randomUUID().toString()) {
        // The event id is used both as the Firebase message id and as the "m" data field. The data
        // also carries version "1", the type name and the subject.
        val message = RemoteMessage.Builder("app@fcm.googleapis.com")
            .setMessageId(eventId)
            .setData(mapOf("v" to "1", "t" to type.name, "s" to subject, "m" to eventId))
            .build()
        TestApp.run { service.onMessageReceived(message) }
    }

    private fun posted(): List<StatusBarNotification> = nm.activeNotifications.filter { it.tag == "irl_push" }

    private val Notification.title get() = extras.getCharSequence(Notification.EXTRA_TITLE).toString()

    /** Ravi privately replies to a moment of the signed-in person: her turn in a new conversation. */
    private fun replyToMe(): String {
        val container = app.container
        val moment = TestApp.run {
            // Private replies are opened to the community before the moment is posted, so Ravi, a
            // stranger, may reply to it. The returned id is the new conversation's id.
            container.repliesRepository.setPrivateReplies(ConversationTarget.COMMUNITY).ok()
            container.momentRepository.submit(MomentDraft(MomentKind.SAY, MomentAudience.COMMUNITY, "Lost my keys", null, null, null, null, null)).ok()
        }
        val ravi = kit("Ravi")
        return TestApp.run { RemoteRepliesRepository(ravi.api<RepliesApi>(), ravi.client).startReply(moment.id, "Found them").ok().id }
    }

    @Test
    fun replyPushPostsANotificationWhoseTapOpensTheConversation() {
        TestApp.signIn("Asha Rao")
        val conversation = replyToMe()
        deliver(PushType.REPLY_TURN, conversation)

        val notification = posted().single().notification
        assertEquals(app.getString(R.string.push_reply_first, "Ravi"), notification.title)
        // GROUP_ALERT_ALL means the notification alerts normally. The quiet hours test expects
        // GROUP_ALERT_SUMMARY instead.
        assertEquals(Notification.GROUP_ALERT_ALL, notification.groupAlertBehavior)
        // The tap is followed as the system would follow it. The router is built from the content
        // intent, and MainActivity from the intent the router starts next.
        val router = Robolectric.buildActivity(NotificationRouterActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(router).nextStartedActivity).setup().get()
        TestApp.await { main.navController.currentDestination?.id == R.id.conversationFragment }
        assertEquals(conversation, main.navController.currentBackStackEntry!!.arguments!!.getString("conversationId"))
        // The open conversation takes its notice off the tray.
        TestApp.await { posted().isEmpty() }
    }

    @Test
    fun circleSosPushShowsItsCallActionsAndARedeliveryIsDropped() {
        val me = TestApp.signIn("Meera Iyer")
        val owner = SafetyApi(nextPhone())
        // The owner adds Meera as a safety contact and Meera accepts, so she is in the owner's
        // circle when the SOS arrives.
        TestApp.run {
            RemoteSafetyCircleRepository(owner.api(), owner.client).addContact(
                SafetyContactInput("Meera", me.phone, null, ContactRelationship.FRIEND, 1, primary = false, enabled = true),
            ).ok()
            val circles = app.container.circleInAppRepository
            circles.accept(circles.requests().ok().single().id).ok()
        }
        // The emergency is written straight into the backend's safety store, not raised through
        // the app.
        val sos = TestApp.backend.let { b ->
            backend.Emergency(b.nextId(), owner.account.id, null, "MANUAL", b.now(), false).also { b.safety.emergencies[it.id] = it }
        }
        val eventId = UUID.randomUUID().toString()
        deliver(PushType.CIRCLE_SOS, sos.id.toString(), eventId)

        val notification = posted().single().notification
        assertEquals(app.getString(R.string.push_circle_sos_title, "Asha"), notification.title)
        // Each action's number is read from the scheme-specific part of its intent data: one call
        // goes to the owner's phone and one to "112".
        assertEquals(
            listOf(app.getString(R.string.push_call, "Asha") to owner.account.phone, app.getString(R.string.circle_sos_call_112) to "112"),
            notification.actions.map { it.title.toString() to shadowOf(it.actionIntent).savedIntent.data!!.schemeSpecificPart },
        )
        // Swiped away; Firebase delivers the same event again.
        nm.cancelAll()
        deliver(PushType.CIRCLE_SOS, sos.id.toString(), eventId)
        assertEquals(emptyList<StatusBarNotification>(), posted())
    }

    @Test
    fun aSocialPushInQuietHoursIsPostedSilently() {
        TestApp.signIn("Asha Rao")
        val conversation = replyToMe()
        TestApp.run { app.container.pushPreferences.setQuietAtNight(true) }
        // The phone's clock reads 01:xx: a zone whose offset puts the present inside 23:00-07:00.
        val hours = (25 - LocalTime.now(ZoneOffset.UTC).hour) % 24
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(if (hours > 12) hours - 24 else hours)))
        deliver(PushType.REPLY_TURN, conversation)
        // In quiet hours the notice is still posted, but it only alerts through a summary, so it
        // arrives silently.
        assertEquals(Notification.GROUP_ALERT_SUMMARY, posted().single().notification.groupAlertBehavior)
    }

    @Test
    fun aNewTokenIsRegisteredOncePerSession() {
        val asha = TestApp.signIn("Asha Rao")
        // Counts the backend log lines that record a device registration for one account.
        fun registrations(id: Long) = TestApp.backend.log.count { it == "push device for account $id" }
        TestApp.run { service.onNewToken("token-1") }
        // The same token arriving a second time in one session is not registered again.
        TestApp.run { service.onNewToken("token-1") }
        assertEquals(1, registrations(asha.id))
        assertEquals("token-1", TestApp.backend.auth.devices[asha.id]!!.first)

        val ravi = TestApp.signIn("Ravi Kumar")
        // Ravi's sign-in registers his device first. The repeated token afterwards adds nothing
        // for either account.
        TestApp.await { TestApp.backend.auth.devices[ravi.id] }
        TestApp.run { service.onNewToken("token-1") }
        assertEquals(1, registrations(ravi.id))
        assertEquals(1, registrations(asha.id))
    }

    @Test
    fun blockingAChannelTurnsItsSwitchOffOnTheServer() {
        val asha = TestApp.signIn("Asha Rao")
        nm.deleteNotificationChannel("irl_replies")
        // A channel's importance can't be lowered once it exists, so it is deleted and recreated
        // at IMPORTANCE_NONE to stand for the person blocking it.
        nm.createNotificationChannel(NotificationChannel("irl_replies", "Replies", NotificationManager.IMPORTANCE_NONE))
        // The app comes to the foreground and looks at its channels again.
        TestApp.launch()
        val switches = TestApp.await { TestApp.backend.auth.push[asha.id]?.takeIf { it["replies"] == false } }
        assertEquals(true, switches["people"])
        // Apart from "replies" and "staff", no switch on the server may be off.
        assertNull(switches.entries.firstOrNull { it.key != "replies" && it.key != "staff" && !it.value })
    }

    @Test
    fun workIsWaitingOpensWhatTheStaffRoleHasWaiting() {
        val me = TestApp.signIn("Meera Iyer").also { it.roles += "VERIFIER" }
        TestApp.run { app.container.onboardingRepository.markOnboardingCompleted() }
        // Each call delivers a new staff push, picks the notice by its title and follows its tap
        // into a new MainActivity.
        fun tapped(): MainActivity {
            deliver(PushType.STAFF_WAITING, "staff")
            val notification = posted().single { it.notification.title == app.getString(R.string.push_staff_waiting) }.notification
            val router = Robolectric.buildActivity(NotificationRouterActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup().get()
            return Robolectric.buildActivity(MainActivity::class.java, shadowOf(router).nextStartedActivity).setup().get()
        }
        // A verifier decides in person.
        val verifier = tapped()
        TestApp.await { verifier.navController.currentDestination?.id == R.id.staffDecideFragment }
        // An admin gets the ID photos waiting for review.
        me.roles += "ADMIN"
        val admin = tapped()
        TestApp.await { admin.navController.currentDestination?.id == R.id.staffListFragment }
        assertEquals("PHOTOS", admin.navController.currentBackStackEntry!!.arguments!!.getString("mode"))
    }
}
