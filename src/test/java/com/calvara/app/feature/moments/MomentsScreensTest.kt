/*
 * Drives the moments and replies view models against TestBackend.server with no activity on
 * screen, except for the card binder check, which inflates one card into a bare AppCompatActivity.
 * Each Person gets its own SafetyApi account and repositories built on it, so two people can act
 * on the same backend inside one test. The await extension stands in for the UI. It pumps
 * Robolectric's main looper until a StateFlow value passes a predicate, so state posted to the
 * main thread arrives before a test reads it. Within each test, the steps run in the order a
 * person would take them, and each one waits on the state left by the one before.
 */
package com.calvara.app.feature.moments

import android.app.Application
import android.os.Looper
import app.moments.MomentAudience
import app.moments.MomentDraft
import app.moments.MomentKind
import app.moments.Moment
import app.moments.MomentAuthor
import app.moments.MomentLifeStatus
import app.moments.MomentResponses
import app.moments.PlanParticipation
import app.ui.binding.MomentCardBinding
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.Robolectric
import coil.ImageLoader
import com.calvara.app.R
import com.calvara.app.feature.moments.ui.MomentCardBinder
import com.calvara.app.feature.moments.ui.MomentPhotoSources
import com.calvara.app.feature.moments.data.QuestionAdminApi
import com.calvara.app.feature.moments.data.RemoteMomentRepository
import com.calvara.app.feature.moments.data.RemoteQuestionAdminRepository
import com.calvara.app.feature.moments.data.RemoteResponseRepository
import com.calvara.app.feature.moments.data.remote.MomentApi
import com.calvara.app.feature.moments.data.remote.ResponseApi
import com.calvara.app.feature.moments.ui.MomentViewModel
import com.calvara.app.feature.moments.ui.QuestionsAdminViewModel
import com.calvara.app.feature.replies.data.RemoteRepliesRepository
import com.calvara.app.feature.replies.data.RepliesApi
import com.calvara.app.feature.replies.ui.RepliesViewModel
import com.calvara.app.feature.replies.ui.ReplyRefreshGate
import com.calvara.app.safety.SafetyApi
import com.calvara.app.safety.ok
import backend.connect
import com.calvara.app.testing.TestBackend
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The moments and replies screens' view models, as two people use them against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MomentsScreensTest {

    private val server = TestBackend.server

    /**
     * One test account and its repositories. The nanoTime suffix gives each Person a different
     * phone number, so two people made in the same test never share one. open builds a fresh
     * MomentViewModel and calls openMoment on it straight away, so the caller only has to await
     * the loaded state.
     */
    private inner class Person(name: String) {
        private val api = SafetyApi("+9198${System.nanoTime() % 100_000_000}")
        val account = api.account.also { it.name = name }
        val moments = RemoteMomentRepository(api.api<MomentApi>(), api.client, server.url)
        val replies = RemoteRepliesRepository(api.api<RepliesApi>(), api.client)
        val questions = RemoteQuestionAdminRepository(api.api<QuestionAdminApi>(), api.client)
        fun open(id: String) = MomentViewModel(moments, RemoteResponseRepository(api.api<ResponseApi>(), api.client)).also { it.openMoment(id) }
    }

    /** Runs the main looper until the screen state meets [done]. */
    private fun <T> StateFlow<T>.await(done: (T) -> Boolean): T {
        // Each pass runs every task queued on the main looper, then tests the current value. It
        // returns the first value that passes, sleeps 10 ms between passes, and after 3000 failed
        // passes throws with the last value seen.
        repeat(3000) { // 30 s, as TestApp.await (a slower machine)
            shadowOf(Looper.getMainLooper()).idle()
            if (done(value)) return value
            Thread.sleep(10)
        }
        throw AssertionError("state never arrived: $value")
    }

    @Test
    fun scheduledQuestionKeepsTheFormOpen() {
        // The ADMIN role is added to the account before load, because the view model checks what
        // this account may do when it loads.
        val admin = Person("Admin").also { it.account.roles += "ADMIN" }
        val admins = QuestionsAdminViewModel(admin.questions)
        admins.load()
        // today comes from the loaded state. A test that schedules a question therefore uses the
        // server's idea of the date rather than the device clock.
        val today = admins.uiState.await { !it.loading }.today!!
        // A day well ahead, so the data tests keep today to themselves.
        val day = today.plusDays(45)
        admins.selectDate(day)
        admins.setQuery("What made you smile today?")
        admins.saveSelectedDate()
        // Once saved, the form stays open but resets. The text is emptied and the selected day
        // moves off the one just scheduled, while the list now holds a question on that day.
        val after = admins.uiState.await { it.scheduled }
        assertFalse(after.notAllowed)
        assertEquals("", after.text)
        assertTrue(after.questions.any { it.day == day })
        assertTrue(after.day != day)

        // A fresh account without the ADMIN role is refused with notAllowed rather than shown the
        // list.
        val stranger = QuestionsAdminViewModel(Person("Meera").questions)
        stranger.load()
        assertTrue(stranger.uiState.await { !it.loading }.notAllowed)
    }

    @Test
    fun repliesDotLightsAndClearsWhenTheRepliesAreShown() = runBlocking {
        val asha = Person("Asha"); val ravi = Person("Ravi")
        // The two accounts are joined on the backend before any moment or reply exists.
        connect(server, asha.account.id, ravi.account.id)
        val moment = asha.moments.submit(
            MomentDraft(MomentKind.SAY, MomentAudience.COMMUNITY, "Lost my umbrella", null, null, null, null, null),
        )
        val chat = ravi.replies.startReply(moment.ok().id, "Check the library desk").ok()
        // His own words are no news to him: his dot stays dark until Asha answers.
        val his = ReplyRefreshGate(ravi.replies)
        his.refresh(force = true)
        assertFalse(his.fresh.value)
        // Asha's gate lights up because Ravi's reply is new to her.
        val gate = ReplyRefreshGate(asha.replies)
        gate.refresh(force = true)
        assertTrue(gate.fresh.value)
        val replies = RepliesViewModel(asha.replies, gate)
        replies.loadReplies()
        val page = replies.uiState.await { it.page != null }.page!!
        assertFalse(page.isEmpty)
        // Loading the replies page through the view model that shares this gate clears the dot.
        // The next forced refresh leaves it dark, because what she has already seen does not count
        // as new.
        gate.fresh.await { !it }
        gate.refresh(force = true)
        assertFalse(gate.fresh.value)
        // Asha's answer is what finally lights Ravi's dot.
        asha.replies.send(chat.id, "Found it, thanks").ok()
        his.refresh(force = true)
        assertTrue(his.fresh.value)
    }

    /** What the Moment screen test leaves to its view model: leaving a plan, a called-off plan, "same". */
    @Test
    fun planTakerLeavesNobodyJoinsOnceCalledOffAndSameIsSaid() = runBlocking {
        val asha = Person("Asha"); val ravi = Person("Ravi")
        val plan = asha.moments.submit(
            MomentDraft(MomentKind.WHOS_IN, MomentAudience.COMMUNITY, "Chai at six?", null, null, "Gate 2", null, null),
        ).ok()
        val seen = ravi.open(plan.id)
        seen.uiState.await { it.moment != null && !it.loading }
        // changed and not busy marks the join as finished. withdraw is only called after that, so
        // the two requests never overlap.
        seen.join()
        seen.uiState.await { it.changed && !it.busy }
        seen.withdraw()
        seen.uiState.await { !it.busy && it.moment!!.responses.plan!!.you == PlanParticipation.NONE }
        val mine = asha.open(plan.id)
        mine.uiState.await { it.moment != null }
        // Calling off is done on Asha's own view model, since she wrote the plan.
        mine.callOff()
        assertTrue(mine.uiState.await { !it.busy && it.changed }.moment!!.responses.plan!!.calledOff)
        // Ravi can't join a called-off plan: the failure stays on his screen.
        seen.join()
        assertTrue(seen.uiState.await { !it.busy }.failure != null)

        // A plain SAY moment is used for "same", opened by Ravi, who is not its author.
        val said = ravi.open(asha.moments.submit(MomentDraft(MomentKind.SAY, MomentAudience.COMMUNITY, "First snow", null, null, null, null, null)).ok().id)
        said.uiState.await { it.moment != null }
        said.onSame()
        assertTrue(said.uiState.await { !it.busy && it.changed }.moment!!.responses.same!!.mine)
    }

    @Test
    fun collapsedCardShowsItsCoverUntilUncoveredButNeverToItsAuthor() {
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.Theme_CalvaRa) }.setup().get()
        val card = MomentCardBinding.bind(LayoutInflater.from(screen).inflate(R.layout.item_moment_card, null, false))
        screen.setContentView(card.root)
        // The photo sources use lambdas that return null, so binding shows no photo and only the
        // cover and text are checked.
        val sources = MomentPhotoSources(ImageLoader(app), { null }, { _, _ -> null })
        val theirs = Moment(
            "m1", MomentKind.SAY, MomentAudience.COMMUNITY, MomentAuthor(null, null, "Ravi", null), false, "Hard day",
            null, null, null, null, MomentLifeStatus.LIVE, false, true, null, false, null, null, MomentResponses.empty(), null,
        )
        // There are three cases of (moment, revealed, expected cover). Someone else's moment that
        // has not been revealed shows its cover. Once revealed, its text shows instead. The
        // author's own moment (mine = true) shows its text even when not revealed.
        for ((moment, revealed, covered) in listOf(Triple(theirs, false, true), Triple(theirs, true, false), Triple(theirs.copy(mine = true), false, false))) {
            MomentCardBinder.bind(card, moment, revealed, sources, showResponse = true)
            assertEquals(covered, card.cover.isShown)
            assertEquals(!covered, card.text.isShown)
        }
    }
}
