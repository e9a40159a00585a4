/*
 * Runs the app in Robolectric as Asha while Ravi acts through his own SafetyApi client, and checks
 * private reply conversations, the Replies tab's dot and "new" tag, and reporting a message. start
 * fixes the setup order. Asha signs in, the two are connected, onboarding is marked done, an
 * optional hook runs against the backend, and only then does MainActivity launch and wait for
 * Today. The helpers reach into the running app: the current navigation fragment, the latest
 * showing dialog, list picks, and laying out a RecyclerView so its view holders exist. Ravi's side
 * is read straight from his repository, so the tests check both what Asha's screen shows and what
 * the server holds.
 */
package com.calvara.app.feature.replies

import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.chat.DeliveryState
import app.moments.Moment
import app.moments.MomentAudience
import app.moments.MomentDraft
import app.moments.MomentKind
import backend.connect
import backend.social
import com.calvara.app.MainActivity
import com.calvara.app.R
import com.calvara.app.feature.moments.data.RemoteMomentRepository
import com.calvara.app.feature.moments.data.remote.MomentApi
import com.calvara.app.feature.replies.data.RemoteRepliesRepository
import com.calvara.app.feature.replies.data.RepliesApi
import com.calvara.app.feature.replies.ui.ConversationFragment
import com.calvara.app.feature.replies.ui.RepliesFragment
import com.calvara.app.safety.SafetyApi
import com.calvara.app.safety.ok
import com.calvara.app.testing.TestApp
import com.calvara.app.testing.TestBackend
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The Replies tab and the conversation screen, driven in the app by one person while the other uses their own phone. */
@RunWith(RobolectricTestRunner::class)
class RepliesScreensTest {
    @After
    fun end() = TestApp.end()

    /** The other person: their own phone against the backend replacement. */
    private class Other(name: String) {
        // The account name is set once the SafetyApi is created, so Asha's screens can show "Ravi"
        // as the name.
        val api = SafetyApi(TestApp.newPhone()).also { it.account.name = name }
        val moments = RemoteMomentRepository(api.api<MomentApi>(), api.client, TestBackend.server.url)
        val replies = RemoteRepliesRepository(api.api<RepliesApi>(), api.client)
    }

    /**
     * Set by start. reportAMessage reads it to check who filed the report.
     */
    private var ashaId = 0L

    private fun draft(text: String) = MomentDraft(MomentKind.SAY, MomentAudience.COMMUNITY, text, null, null, null, null, null)

    /** Signs Asha in through the app, connected to [other], and runs [before] before the app starts. */
    private fun start(other: Other, before: (ashaMoment: () -> Moment) -> Unit = {}): MainActivity {
        // The steps in start run in a set order. Asha must exist before connect can join the two
        // accounts. Onboarding must be done before launch so the app lands on Today. The hook runs
        // before launch, so anything it creates is already on the server when the first screen
        // loads.
        ashaId = TestApp.signIn("Asha").id
        connect(TestBackend.server, ashaId, other.api.account.id)
        TestApp.run { TestApp.app.container.onboardingRepository.markOnboardingCompleted() }
        // The hook receives a function rather than a moment. Asha's moment is only submitted if
        // the hook calls that function.
        before { TestApp.run { TestApp.app.container.momentRepository.submit(draft("Lost my umbrella")) }.ok() }
        val activity = TestApp.launch().get()
        TestApp.await { activity.navController.currentDestination?.id == R.id.todayFragment }
        return activity
    }

    /**
     * Reads the navigation host's primary fragment and casts it to F. The safe cast yields null
     * until that screen is on top, so await keeps retrying until the navigation has happened.
     */
    private inline fun <reified F : Fragment> MainActivity.screen(): F = TestApp.await {
        (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as? F
    }

    /**
     * Returns the most recent AlertDialog once it is showing. Because it always takes the latest
     * one, a dialog opened after another replaces it in later calls.
     */
    private fun dialog(): AlertDialog = TestApp.await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }

    private fun ListView.pick(position: Int) {
        // Clicks the list item with the view its adapter builds for that position, as if the item
        // were tapped.
        performItemClick(adapter.getView(position, null, this), position, adapter.getItemId(position))
    }

    /** Taps the reply line at [position] of the Replies list. */
    private fun RecyclerView.tapLine(position: Int) {
        // The list is given a fixed 1080 by 1920 size and laid out by hand, so view holders exist
        // for the positions on screen. Without this, findViewHolderForAdapterPosition can return
        // null.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.content).performClick()
    }

    @Test
    fun privateReplyBecomesAConversationBothReadSendInAndEnd() {
        val ravi = Other("Ravi")
        val activity = start(ravi)
        val moment = runBlocking { ravi.moments.submit(draft("Anyone seen a blue umbrella?")) }.ok()

        // Moment detail's "reply privately" opens the conversation screen for the moment.
        activity.navController.navigate(R.id.conversationFragment, bundleOf("replyToMoment" to moment.id, "replyToName" to "Ravi"))
        var screen = activity.screen<ConversationFragment>()
        screen.binding.input.setText("Check the library desk")
        screen.binding.sendButton.performClick()
        val started = TestApp.await { screen.viewModel.uiState.value.conversation }
        // An empty input and a single message together confirm the send went through and was
        // shown.
        TestApp.await { screen.binding.input.text.isNullOrEmpty() && screen.binding.messages.adapter!!.itemCount == 1 }

        // Ravi reads it on his phone and answers; Asha finds it under "needs you" in her Replies tab.
        assertEquals(listOf("Check the library desk"), runBlocking { ravi.replies.conversation(started.id) }.ok().messages.map { it.text })
        runBlocking { ravi.replies.send(started.id, "Found it, thanks!") }.ok()
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.repliesFragment
        val replies = activity.screen<RepliesFragment>()
        TestApp.await { replies.viewModel.uiState.value.page?.needsYou?.size == 1 }
        // The tapped reply line is at position 1, so the test waits for more than one item before
        // tapping it.
        TestApp.await { replies.binding.list.adapter!!.itemCount > 1 } // the list adapter diffs off the main thread
        replies.binding.list.tapLine(1)
        screen = activity.screen<ConversationFragment>()
        TestApp.await { screen.viewModel.uiState.value.conversation?.messages?.size == 2 }
        assertEquals(activity.getString(R.string.conversation_heading_reply, "Ravi"), screen.binding.heading.text.toString())
        assertEquals(activity.getString(R.string.conversation_title), activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title)

        screen.binding.input.setText("Glad it turned up")
        screen.binding.sendButton.performClick()
        // After Asha sends, it is Ravi's turn (WAITING). Ravi's copy holds all three messages, and
        // the composer hides its input.
        TestApp.await { screen.viewModel.uiState.value.conversation?.you?.turn == DeliveryState.WAITING }
        assertEquals(3, runBlocking { ravi.replies.conversation(started.id) }.ok().messages.size)
        // Not her turn: no field to write in, but she can still end it.
        TestApp.await { !screen.binding.input.isShown }

        TestApp.await { screen.binding.endButton.takeIf { it.isShown } }.performClick()
        // Ending the conversation needs the confirmation dialog. Once confirmed, the screen shows
        // it closed and Ravi's copy on the server is no longer open.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestApp.await { screen.viewModel.uiState.value.conversation?.open == false }
        TestApp.await { screen.binding.statusLine.text == activity.getString(R.string.conversation_ended) }
        assertFalse(screen.binding.composer.isShown)
        assertFalse(runBlocking { ravi.replies.conversation(started.id) }.ok().open)
    }

    @Test
    fun repliesDotLightsAndClearsWhenTheTabIsOpened() {
        val ravi = Other("Ravi")
        // Ravi replies to Asha's moment before the app launches, so the badge comes from the first
        // load.
        val activity = start(ravi) { ashaMoment ->
            runBlocking { ravi.replies.startReply(ashaMoment().id, "Check the library desk") }.ok()
        }
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        TestApp.await { bar.getBadge(R.id.repliesFragment) != null }

        bar.selectedItemId = R.id.repliesFragment
        // Opening the Replies tab removes the badge from that tab's item.
        TestApp.await { bar.getBadge(R.id.repliesFragment) == null }
        val replies = activity.screen<RepliesFragment>()
        assertEquals(1, replies.viewModel.uiState.value.page!!.needsYou.size)
        // The new reply's line carries its "new" tag.
        TestApp.await { replies.binding.list.adapter!!.itemCount > 1 }
        replies.binding.list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        replies.binding.list.layout(0, 0, 1080, 1920)
        val tag = replies.binding.list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.widget.TextView>(R.id.newTag)
        // takeIf turns a hidden tag into null, so the assertion fails both when the tag is hidden
        // and when its text is wrong.
        assertEquals(activity.getString(R.string.replies_new), tag.text.toString().takeIf { tag.isShown })
    }

    @Test
    fun reportAMessage() {
        val ravi = Other("Ravi")
        lateinit var conversationId: String
        // The conversation is started by Ravi before launch. Its id is captured in a lateinit so
        // the test can open the screen straight to it.
        val activity = start(ravi) { ashaMoment ->
            conversationId = runBlocking { ravi.replies.startReply(ashaMoment().id, "You lose everything") }.ok().id
        }
        activity.navController.navigate(R.id.conversationFragment, bundleOf("conversationId" to conversationId))
        val screen = activity.screen<ConversationFragment>()
        val message = TestApp.await { screen.viewModel.uiState.value.conversation?.messages?.singleOrNull() }
        TestApp.await { screen.binding.messages.adapter!!.itemCount == 1 }
        // The message list is laid out by hand so the view holder at position 0 exists to receive
        // the long press.
        screen.binding.messages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        screen.binding.messages.layout(0, 0, 1080, 1920)

        // A long press on Ravi's message offers the report; the report dialog asks for a reason.
        screen.binding.messages.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        dialog().listView.pick(0)
        // The test waits until the latest showing dialog lists more than one entry, then picks the
        // first reason and confirms.
        val reasons = TestApp.await { dialog().takeIf { it.listView?.adapter?.count ?: 0 > 1 } }
        reasons.listView.pick(0)
        reasons.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // Success is judged on the backend. There must be exactly one report whose target is
        // Ravi's message, with kind MESSAGE, filed by Asha.
        val report = TestApp.await { TestBackend.server.social.reports.singleOrNull { it.case.targetId == message.id } }
        assertEquals("MESSAGE", report.case.targetKind)
        assertEquals(ashaId, report.reporter)
    }
}
