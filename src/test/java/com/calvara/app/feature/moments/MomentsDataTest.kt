/*
 * Exercises the moment, response, reply and question-admin repositories directly, with no UI,
 * against the in-process TestBackend server. Each Person opens its own account and session and
 * builds a Retrofit client whose interceptor adds that session's bearer token. It then wraps the
 * APIs in the same repository classes the app uses. Tests call these inside runBlocking and unwrap
 * results with ok, which fails on any non-success. Several people per test let one side write and
 * another read, checking audience rules, plan participation, private replies and question
 * scheduling as the backend answers them.
 */
package com.calvara.app.feature.moments

import android.app.Application
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import app.chat.ConversationTag
import app.chat.ConversationTarget
import app.chat.DeliveryState
import app.moments.Audience
import app.moments.MomentAudience
import app.moments.MomentDraft
import app.moments.MomentKind
import app.moments.PlanParticipation
import backend.connect
import backend.profileId
import com.calvara.app.core.network.ApiClient
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.core.network.SessionManager
import com.calvara.app.feature.auth.domain.AuthSession
import com.calvara.app.feature.auth.domain.SessionRepository
import com.calvara.app.feature.moments.data.QuestionAdminApi
import com.calvara.app.feature.moments.data.RemoteMomentRepository
import com.calvara.app.feature.moments.data.RemoteQuestionAdminRepository
import com.calvara.app.feature.moments.data.RemoteResponseRepository
import com.calvara.app.feature.moments.data.remote.MomentApi
import com.calvara.app.feature.moments.data.remote.ResponseApi
import com.calvara.app.feature.replies.data.RemoteRepliesRepository
import com.calvara.app.feature.replies.data.RepliesApi
import com.calvara.app.testing.TestBackend
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import javax.imageio.ImageIO
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Moments and replies through the app's own repositories against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MomentsDataTest {

    /**
     * The backend server is shared by every test in the class, so each test creates fresh accounts
     * instead of reusing earlier ones.
     */
    private val server = TestBackend.server

    /** One signed-in person with the app's repositories, built as AppContainer builds them. */
    private inner class Person(name: String) {
        /**
         * nanoTime modulo 100_000_000 limits the number to at most eight digits after the prefix
         * and varies it for each Person, and a fixed birth date is set with the name.
         */
        val account = server.newAccount("+9199${System.nanoTime() % 100_000_000}").also { it.name = name; it.dateOfBirth = "2000-01-01" }
        private val session = server.openSession(account)
        /**
         * Every request goes through the interceptor, which copies it with the Authorization
         * header built from this session's access token.
         */
        private val retrofit = Retrofit.Builder()
            .baseUrl(server.url)
            .client(OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer ${session.accessToken}").build())
            }.build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        /**
         * ApiClient gets a SessionManager over NoStoredSession, so authentication comes only from
         * the interceptor above.
         */
        private val client = ApiClient(SessionManager(NoStoredSession, null), null)
        val moments = RemoteMomentRepository(retrofit.create(MomentApi::class.java), client, server.url)
        val responses = RemoteResponseRepository(retrofit.create(ResponseApi::class.java), client)
        val replies = RemoteRepliesRepository(retrofit.create(RepliesApi::class.java), client)
        val questions = RemoteQuestionAdminRepository(retrofit.create(QuestionAdminApi::class.java), client)
        /**
         * A getter, so profileId is computed again each time ref is read.
         */
        val ref get() = profileId(server, account.id)
    }

    /** The bearer token comes from the test's own interceptor, so the session store stays empty. */
    private object NoStoredSession : SessionRepository {
        /**
         * No session is ever held: each sign-in step returns null, false or Unit.
         */
        override val session = MutableStateFlow<AuthSession?>(null)
        override suspend fun startSignIn(phone: String): AuthSession? = null
        override suspend fun resendCode(phone: String): AuthSession? = null
        override suspend fun verifyCode(session: AuthSession) = Unit
        override suspend fun linkAccount(ticket: String, session: AuthSession) = false
        override suspend fun completeSignUp(transform: (AuthSession) -> AuthSession): AuthSession? = null
        override suspend fun clear() = Unit
    }

    /**
     * Turns any ApiResult other than Success into an AssertionError that carries the result, so a
     * failing call shows what came back.
     */
    private fun <T> ApiResult<T>.ok(): T = (this as? ApiResult.Success ?: throw AssertionError("failed: $this")).data

    /**
     * Who's-in drafts get a time one hour (3600 seconds) from now and the place Library steps,
     * while other kinds leave both null. The last two fields are null in every draft.
     */
    private fun draft(kind: MomentKind, audience: MomentAudience, text: String, mediaId: String? = null) = MomentDraft(
        kind, audience, text, mediaId, if (kind == MomentKind.WHOS_IN) Instant.now().plusSeconds(3600) else null,
        if (kind == MomentKind.WHOS_IN) "Library steps" else null, null, null,
    )

    /**
     * A 40×30 JPEG, so an uploaded photo's width reads back as 40.
     */
    private fun jpeg(): ByteArray = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()

    @Test
    fun momentShowsInTodayForTheAudienceChosen() = runBlocking {
        val asha = Person("Asha"); val ravi = Person("Ravi"); val stranger = Person("Meera")
        // Connecting the author and the second person is what puts the MY_PEOPLE plan in the
        // second person's Today, and the third person stays unconnected.
        connect(server, asha.account.id, ravi.account.id)
        val photo = asha.moments.uploadPhoto(jpeg()).ok()
        val open = asha.moments.submit(draft(MomentKind.SAY, MomentAudience.COMMUNITY, "Rain at last", photo.mediaId)).ok()
        val plan = asha.moments.submit(draft(MomentKind.WHOS_IN, MomentAudience.MY_PEOPLE, "Chai after class?")).ok()
        assertEquals(40, open.photo!!.width)
        assertEquals("Library steps", plan.plan!!.where)

        // Audience MINE still lists both the COMMUNITY moment and the MY_PEOPLE plan for a
        // connected reader.
        val ravisToday = ravi.moments.today(Audience.MINE, null).ok().moments.map { it.id }
        assertTrue(ravisToday.containsAll(listOf(open.id, plan.id)))
        val strangersToday = stranger.moments.today(Audience.ALL, null).ok().moments.map { it.id }
        assertTrue(open.id in strangersToday)
        assertFalse(plan.id in strangersToday)
        // An unconnected reader gets NOT_FOUND for the plan by id, not a refusal.
        assertEquals(ErrorKind.NOT_FOUND, (stranger.moments.getById(plan.id) as ApiResult.Failure).error)
        // single() proves the stranger sees exactly one live moment on the author's profile, the
        // open one, since the plan is hidden by its audience.
        assertEquals("Asha", stranger.moments.ofProfile(asha.ref).ok().live.single().author.name)
    }

    @Test
    fun respondWithdrawAndSortThePeople() = runBlocking {
        val asha = Person("Asha"); val ravi = Person("Ravi"); val dev = Person("Dev")
        val say = asha.moments.submit(draft(MomentKind.SAY, MomentAudience.COMMUNITY, "First day back")).ok()
        val plan = asha.moments.submit(draft(MomentKind.WHOS_IN, MomentAudience.COMMUNITY, "Football at six")).ok()
        // setSame toggles, and each call returns the moment with the caller's own flag.
        assertTrue(ravi.responses.setSame(say.id, true).ok().responses.same!!.mine)
        assertFalse(ravi.responses.setSame(say.id, false).ok().responses.same!!.mine)
        assertEquals(PlanParticipation.ASKED, ravi.responses.askIn(plan.id).ok().responses.plan!!.you)
        dev.responses.askIn(plan.id).ok()

        // The asking list keeps the order in which people asked.
        assertEquals(listOf("Ravi", "Dev"), asha.responses.loadPeople(plan.id).ok().asking.map { it.name })
        // Setting someone aside moves them from asking to setAside.
        assertEquals(listOf("Dev"), asha.responses.setAside(plan.id, dev.ref, true).ok().setAside.map { it.name })
        val added = asha.responses.add(plan.id, ravi.ref).ok()
        assertEquals(listOf("Ravi"), added.inPlan.map { it.name })
        // Clearing set-aside returns that person to asking.
        assertEquals(listOf("Dev"), asha.responses.setAside(plan.id, dev.ref, false).ok().asking.map { it.name })
        assertTrue(asha.responses.remove(plan.id, dev.ref).ok().asking.isEmpty())
        // A removed person sees REMOVED on the plan, not NONE.
        assertEquals(PlanParticipation.REMOVED, dev.moments.getById(plan.id).ok().responses.plan!!.you)

        // planId is the plan's chat, which replies.send takes as a conversation id.
        val planChat = ravi.moments.getById(plan.id).ok().responses.plan!!.planId!!
        ravi.replies.send(planChat, "On my way").ok()
        ravi.responses.leave(plan.id).ok()
        // Leaving the plan takes the leaver back to NONE.
        assertEquals(PlanParticipation.NONE, ravi.moments.getById(plan.id).ok().responses.plan!!.you)
        assertTrue(asha.responses.callOff(plan.id).ok().responses.plan!!.calledOff)
    }

    @Test
    fun keepUnkeepAndDelete() = runBlocking {
        val asha = Person("Asha")
        val m = asha.moments.submit(draft(MomentKind.SAY, MomentAudience.COMMUNITY, "Keep this one")).ok()
        assertTrue(asha.moments.keep(m.id).ok().kept)
        assertEquals(listOf(m.id), asha.moments.mine().ok().kept.map { it.id })
        asha.moments.unkeep(m.id).ok()
        assertTrue(asha.moments.mine().ok().kept.isEmpty())
        asha.moments.delete(m.id).ok()
        assertEquals(ErrorKind.NOT_FOUND, (asha.moments.getById(m.id) as ApiResult.Failure).error)
    }

    @Test
    fun privateReplyOpensAConversationBothSidesSee() = runBlocking {
        val asha = Person("Asha"); val ravi = Person("Ravi")
        val m = asha.moments.submit(draft(MomentKind.SAY, MomentAudience.COMMUNITY, "Lost my bike keys")).ok()
        // Replies stay closed until the author opens private replies to COMMUNITY.
        assertFalse(ravi.moments.getById(m.id).ok().responses.canReply)
        assertEquals(ConversationTarget.COMMUNITY, asha.replies.setPrivateReplies(ConversationTarget.COMMUNITY).ok())
        assertTrue(ravi.moments.getById(m.id).ok().responses.canReply)

        // The opening text is stored trimmed, as the single message checked below shows.
        val started = ravi.replies.startReply(m.id, "  Found some near the gate  ").ok()
        assertEquals(DeliveryState.WAITING, started.you.turn)
        // After starting, the sender waits for an answer, and a second message before it is
        // refused with CONFLICT.
        assertEquals(ErrorKind.CONFLICT, (ravi.replies.send(started.id, "Hello?") as ApiResult.Failure).error)
        val seen = asha.replies.conversation(started.id).ok()
        assertEquals("Found some near the gate", seen.messages.single().text)
        assertTrue(seen.you.canReply)
        asha.replies.send(started.id, "Thank you!").ok()
        // Two messages: the opener and the author's answer.
        assertEquals(2, ravi.replies.conversation(started.id).ok().messages.size)
        ravi.replies.end(started.id).ok()
        // Ending by one side closes the conversation for the other too.
        assertFalse(asha.replies.conversation(started.id).ok().open)
    }

    @Test
    fun repliesSectionsAndFreshMarker() = runBlocking {
        val asha = Person("Asha"); val ravi = Person("Ravi")
        val say = asha.moments.submit(draft(MomentKind.SAY, MomentAudience.COMMUNITY, "Exams done")).ok()
        val plan = asha.moments.submit(draft(MomentKind.WHOS_IN, MomentAudience.COMMUNITY, "Movie tonight")).ok()
        ravi.responses.setSame(say.id, true).ok()
        ravi.responses.askIn(plan.id).ok()

        val page = asha.replies.replies().ok()
        // The ask on the plan lands in the author's needsYou section tagged ASKS, while the same
        // response is previewed under same.
        assertEquals(listOf(ConversationTag.ASKS), page.needsYou.map { it.kind })
        assertEquals("Ravi", page.same.single().previewPeople.single().name)
        // The asker sees the plan from the other side, tagged WAITING.
        assertEquals(listOf(ConversationTag.WAITING), ravi.replies.replies().ok().plans.map { it.kind })
        // The marker is true while something is new and false after opened, which also clears
        // fresh on the ask.
        assertTrue(asha.replies.marker().ok())
        asha.replies.opened().ok()
        assertFalse(asha.replies.marker().ok())
        assertFalse(asha.replies.replies().ok().needsYou.single().fresh)
    }

    @Test
    fun scheduleAndDeleteAQuestion() = runBlocking {
        // The ADMIN role is added to the account after the Person is built.
        val admin = Person("Admin").also { it.account.roles += "ADMIN" }
        // The date is taken in Asia/Kolkata, and today(...) below is expected to return the
        // question scheduled for it.
        val today = LocalDate.now(ZoneId.of("Asia/Kolkata"))
        // A Person without the role gets FORBIDDEN from the question list.
        assertEquals(ErrorKind.FORBIDDEN, (Person("Ravi").questions.list() as ApiResult.Failure).error)
        val q = admin.questions.schedule(today, " What made you smile? ").ok()
        // The question text is stored trimmed.
        assertEquals("What made you smile?", q.text)
        assertEquals(q.id, admin.moments.today(Audience.ALL, null).ok().question!!.id)
        // A second question on the same date is refused with CONFLICT.
        assertEquals(ErrorKind.CONFLICT, (admin.questions.schedule(today, "Another one") as ApiResult.Failure).error)
        admin.questions.delete(q.id).ok()
        assertNull(admin.questions.list().ok().firstOrNull { it.id == q.id })
    }
}
