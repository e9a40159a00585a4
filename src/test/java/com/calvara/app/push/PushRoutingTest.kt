/*
 * Checks how PushRouter turns push data maps into tray notices. Each test builds a router from
 * per-type handlers or renderers, a recording Tray and two boolean lambdas, then feeds it maps
 * made by push(). The real feature handlers fetch their content from TestBackend, so accounts,
 * circle links and an emergency are set up on the server first. The notice's title, actions and
 * target are then compared with formatted string resources. The last test calls
 * PushPolicy.shouldSuppress directly and then runs a router whose first flag answers true.
 */
package com.calvara.app.push

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.community2.ConnectionApi
import app.community2.ProfileInput
import app.contact.ContactRelationship
import app.contact.SafetyContactInput
import com.calvara.app.R
import com.calvara.app.core.push.NotificationTarget
import com.calvara.app.core.push.PushAction
import com.calvara.app.core.push.PushNotice
import com.calvara.app.core.push.PushPolicy
import com.calvara.app.core.push.PushRouter
import com.calvara.app.core.push.PushSubscriptionManager
import com.calvara.app.core.push.PushType
import com.calvara.app.feature.membership.data.MembershipRepository
import com.calvara.app.feature.membership.data.remote.MembershipApi
import com.calvara.app.feature.membership.push.MembershipPushHandler
import com.calvara.app.feature.safetycircle.data.CircleInAppRepository
import com.calvara.app.feature.safetycircle.data.RemoteSafetyCircleRepository
import com.calvara.app.feature.safetycircle.push.CirclePushNotifier
import com.calvara.app.feature.social.data.RemoteSocialRepository
import com.calvara.app.feature.social.data.remote.SocialApi
import com.calvara.app.feature.social.push.SocialPushHandler
import com.calvara.app.safety.SafetyApi
import com.calvara.app.safety.ok
import com.calvara.app.social.kit
import com.calvara.app.social.nextPhone
import com.calvara.app.testing.TestBackend
import backend.safety
import java.time.LocalTime
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // CalvaRaApp is not in the build yet
class PushRoutingTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** Records what the router hands the tray. */
    private class Tray : PushSubscriptionManager {
        // Notices passed to dispatch, in arrival order; the tests read it with single(), so a
        // second dispatch fails the test.
        val shown = mutableListOf<PushNotice>()
        // Types passed to configure; the last test expects this to hold STAFF_WAITING and nothing
        // else.
        val generic = mutableListOf<PushType>()
        override fun clear() = Unit
        override fun configure(pushType: PushType, z: Boolean) { generic += pushType }
        override fun dispatch(pushType: PushType, pushNotice: PushNotice, z: Boolean) { shown += pushNotice }
        override fun storeToken(str: String) = Unit
    }

    /**
     * The type's enum name goes under "t", the subject under "s", the id under "m", and a constant
     * "1" under "v"; each call without an id draws a fresh random UUID, so only a reused map
     * repeats an id.
     */
    private fun push(type: PushType, subject: String, id: String = UUID.randomUUID().toString()) =
        mapOf("v" to "1", "t" to type.name, "s" to subject, "m" to id)

    /**
     * The member accepts the owner's circle request, an emergency is written straight into the
     * server, and the same map is handled twice to check that only one notice results.
     */
    @Test
    fun circleSosPushCarriesCallActionsAndADuplicateIsDropped() = runBlocking {
        val owner = SafetyApi(nextPhone())
        val member = SafetyApi(nextPhone())
        // Adds the member by phone as an enabled, non-primary FRIEND with priority 1, which
        // creates the request accepted below.
        RemoteSafetyCircleRepository(owner.api(), owner.client).addContact(
            SafetyContactInput("Meera", member.account.phone, null, ContactRelationship.FRIEND, 1, primary = false, enabled = true),
        ).ok()
        // Acting as the member; the same repository is handed to CirclePushNotifier, so the notice
        // is built from the member's side.
        val circles = CircleInAppRepository(member.api(), member.client)
        // single() fails unless exactly one request is pending.
        circles.accept(circles.requests().ok().single().id).ok()
        // The emergency goes into the backend's map keyed by its id, bypassing the API.
        val sos = TestBackend.server.let { b ->
            backend.Emergency(b.nextId(), owner.account.id, null, "MANUAL", b.now(), false).also { b.safety.emergencies[it.id] = it }
        }
        val tray = Tray()
        val router = PushRouter(CirclePushNotifier(context, circles).handlers(), tray, { false }, { false })

        // One map object is handled twice, so both calls carry the same "m" id.
        val data = push(PushType.CIRCLE_SOS, sos.id.toString())
        router.handle(data)
        router.handle(data)

        val notice = tray.shown.single()
        assertEquals(context.getString(R.string.push_circle_sos_title, "Asha"), notice.title)
        assertEquals(
            listOf(PushAction(context.getString(R.string.push_call, "Asha"), owner.account.phone), PushAction(context.getString(R.string.circle_sos_call_112), "112")),
            notice.actions,
        )
        assertEquals(NotificationTarget.CircleAlert(sos.id.toString()).name to sos.id.toString(), notice.target.name to notice.target.id)
    }

    @Test
    fun peopleRequestAndMembershipPushesAreBuiltFromTheServer() = runBlocking {
        val asha = kit("Asha")
        val ravi = kit("Ravi")
        // Builds a new repository over the given account's Retrofit on every call, typed as
        // ConnectionApi.
        val social = { k: SafetyApi -> RemoteSocialRepository(k.retrofit.create(SocialApi::class.java), k.client) as ConnectionApi }
        social(ravi).saveProfile(ProfileInput("ravi${nextPhone().takeLast(4)}", " hi ")).ok()
        // raviId is the publicId of what listBlocked returns for Ravi.
        val raviId = social(ravi).listBlocked().ok()!!.publicId
        social(asha).saveProfile(ProfileInput("asha${nextPhone().takeLast(4)}", " hi ")).ok()
        social(asha).ignoreRequest(raviId).ok()
        val tray = Tray()
        val router = PushRouter(
            mapOf(
                PushType.PEOPLE_REQUEST to SocialPushHandler(context, social(ravi)).renderer,
                PushType.MEMBERSHIP_DECIDED to MembershipPushHandler(context, MembershipRepository(ravi.retrofit.create(MembershipApi::class.java), ravi.client)).renderer,
            ),
            tray, { false }, { false },
        )

        // The subject is a placeholder; "Asha" in the expected title is not in the data map, so
        // the renderer has to fetch it from the server.
        router.handle(push(PushType.PEOPLE_REQUEST, "x"))
        router.handle(push(PushType.MEMBERSHIP_DECIDED, "x"))

        assertEquals(listOf(context.getString(R.string.push_people_request, "Asha"), context.getString(R.string.push_verification_again)), tray.shown.map { it.title })
        assertEquals(listOf<NotificationTarget>(NotificationTarget.Requests, NotificationTarget.Membership), tray.shown.map { it.target })
    }

    @Test
    fun socialPushesAreHeldInQuietHoursAndWhileTheAppIsVisible() = runBlocking {
        // The cases pin the window: with the flag true, 23:30 and 06:59 are held and 07:00 is not;
        // with the flag false, 23:30 is not held; CIRCLE_SOS is never held, even at 23:30.
        assertTrue(PushPolicy.shouldSuppress(PushType.REPLY_TURN, true, LocalTime.of(23, 30)))
        assertTrue(PushPolicy.shouldSuppress(PushType.PEOPLE_REQUEST, true, LocalTime.of(6, 59)))
        assertFalse(PushPolicy.shouldSuppress(PushType.REPLY_TURN, true, LocalTime.of(7, 0)))
        assertFalse(PushPolicy.shouldSuppress(PushType.REPLY_TURN, false, LocalTime.of(23, 30)))
        assertFalse(PushPolicy.shouldSuppress(PushType.CIRCLE_SOS, true, LocalTime.of(23, 30)))

        val tray = Tray()
        // No handlers and the first flag true: PLAN_MESSAGE leaves no trace, and STAFF_WAITING
        // goes to configure, never to dispatch.
        val router = PushRouter(emptyMap(), tray, { true }, { false })
        router.handle(push(PushType.PLAN_MESSAGE, "x"))
        router.handle(push(PushType.STAFF_WAITING, "x"))
        assertEquals(listOf(PushType.STAFF_WAITING), tray.generic)
    }
}
