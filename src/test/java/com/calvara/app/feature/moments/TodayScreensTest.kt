/*
 * Runs the whole app in Robolectric through TestApp, signed in as a test person, and checks what
 * the Today tab and the questions admin screen show. Each test prepares backend data first, signs
 * in, marks onboarding done so the app opens on Today, then launches and taps real views. Checks
 * go through the shows helper, which looks for a visible TextView with exact text anywhere below a
 * view, and through TestApp.await, which retries until the screen catches up. TestApp.end runs
 * after each test, so state from one test does not carry into the next.
 */
package com.calvara.app.feature.moments

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.moments.MomentAudience
import app.moments.MomentDraft
import app.moments.MomentKind
import com.calvara.app.R
import com.calvara.app.feature.moments.data.RemoteMomentRepository
import com.calvara.app.feature.moments.data.remote.MomentApi
import com.calvara.app.safety.SafetyApi
import com.calvara.app.safety.ok
import com.calvara.app.testing.TestApp
import androidx.appcompat.app.AlertDialog
import androidx.navigation.Navigation
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Today tab, driven as a signed-in person uses it. */
@RunWith(RobolectricTestRunner::class)
class TodayScreensTest {

    @After fun end() = TestApp.end()

    /**
     * Searches the view tree depth first. A view counts only if isShown is true, which requires it
     * and all its ancestors to be visible. A match needs a TextView whose text equals the target
     * exactly.
     */
    private fun View.shows(text: String): Boolean = isShown && when (this) {
        is TextView -> this.text.toString() == text
        is ViewGroup -> (0 until childCount).any { getChildAt(it).shows(text) }
        else -> false
    }

    @Test
    fun someoneElsesMomentShowsForEveryoneButNotUnderMyPeople() {
        val ravi = SafetyApi(TestApp.newPhone())
        // The nanoTime suffix makes the text unique, so shows can only match the moment this test
        // posted.
        val said = "Rain at last ${System.nanoTime()}"
        // Ravi posts from his own SafetyApi client before Asha signs in, so the wall already has
        // his moment when the app starts.
        TestApp.run {
            RemoteMomentRepository(ravi.api<MomentApi>(), ravi.client, TestApp.backend.url)
                .submit(MomentDraft(MomentKind.SAY, MomentAudience.COMMUNITY, said, null, null, null, null, null)).ok()
        }
        TestApp.signIn("Asha Rao")
        TestApp.run { TestApp.app.container.onboardingRepository.markOnboardingCompleted() }
        val activity = TestApp.launch().get()
        val wall = TestApp.await { activity.findViewById<RecyclerView>(R.id.wall)?.takeIf { it.isShown } }
        TestApp.await { wall.shows(said) }
        // Ravi is not one of Asha's people: under "my people" his moment is gone.
        activity.findViewById<View>(R.id.peopleMine).performClick()
        // Waiting on both conditions makes sure the filter has reloaded the wall, not just cleared
        // it for a moment before refilling.
        TestApp.await { !wall.shows(said) && wall.shows(activity.getString(R.string.today_empty_title)) }
    }

    @Test
    fun adminSchedulesTodaysQuestionSeenInTodayAndDeletesItAfterConfirming() {
        TestApp.signIn("Ana Admin").roles += "ADMIN"
        TestApp.run { TestApp.app.container.onboardingRepository.markOnboardingCompleted() }
        val activity = TestApp.launch().get()
        TestApp.await { activity.findViewById<View>(R.id.wall)?.isShown }
        val nav = Navigation.findNavController(activity, R.id.navHostFragment)
        // The More tab offers the questions to an admin among her staff rows.
        nav.navigate(R.id.moreFragment)
        val questions = activity.getString(R.string.title_questions_admin)
        // The staff list is searched for the row titled with the questions admin label, and that
        // row is tapped.
        val staff = TestApp.await { activity.findViewById<RecyclerView>(R.id.staffList)?.takeIf { it.shows(questions) } }
        (0 until staff.childCount).map { staff.getChildAt(it) }.first { it.shows(questions) }.performClick()
        val asked = "What made you smile ${System.nanoTime() % 1000}?"
        val field = TestApp.await { activity.findViewById<TextInputEditText>(R.id.textInput)?.takeIf { it.isShown } }
        assertEquals(activity.getString(R.string.questions_admin_text_label), activity.findViewById<TextInputLayout>(R.id.textLayout).hint)
        field.setText(asked)
        // The schedule button is only tapped once it becomes enabled, after the text has been
        // entered.
        TestApp.await { activity.findViewById<View>(R.id.scheduleButton).takeIf { it.isEnabled } }.performClick()
        val list = activity.findViewById<RecyclerView>(R.id.questionList)
        TestApp.await { list.shows(asked) }
        // Scheduled for today, it heads the wall once Today loads again.
        nav.popBackStack(R.id.todayFragment, false)
        TestApp.await { activity.findViewById<View>(R.id.wall)?.isShown }
        // Switching to "my people" and back to "all" makes Today reload, which picks up the
        // question just scheduled.
        activity.findViewById<View>(R.id.peopleMine).performClick()
        activity.findViewById<View>(R.id.peopleAll).performClick()
        TestApp.await { activity.findViewById<RecyclerView>(R.id.wall)?.shows(asked) }
        nav.navigate(R.id.questionsAdminFragment)
        val again = TestApp.await { activity.findViewById<RecyclerView>(R.id.questionList)?.takeIf { it.shows(asked) } }
        val row = (0 until again.childCount).map { again.getChildAt(it) }.first { it.shows(asked) }
        // A question row's primary button asks for confirmation. Deletion only happens after the
        // dialog's positive button is pressed, and the row then leaves the list.
        row.findViewById<View>(R.id.primaryButton).performClick()
        TestApp.await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
            .getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestApp.await { !again.shows(asked) }
    }
}
