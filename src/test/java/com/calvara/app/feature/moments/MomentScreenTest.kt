package com.calvara.app.feature.moments

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.moments.MomentAudience
import app.moments.MomentDraft
import app.moments.MomentKind
import com.calvara.app.MainActivity
import com.calvara.app.R
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.feature.moments.data.RemoteMomentRepository
import com.calvara.app.feature.moments.data.RemoteResponseRepository
import com.calvara.app.feature.moments.data.remote.MomentApi
import com.calvara.app.feature.moments.data.remote.ResponseApi
import com.calvara.app.feature.moments.ui.MomentFragment
import com.calvara.app.safety.SafetyApi
import com.calvara.app.safety.ok
import com.calvara.app.testing.TestApp
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The Moment detail screen, opened from Today by two people taking turns on the app. */
@RunWith(RobolectricTestRunner::class)
class MomentScreenTest {

    @After fun end() = TestApp.end()

    private fun View.find(text: String): View? = when {
        !isShown -> null
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }

    /** Starts the app signed in and taps the Today card that says [text]: the Moment screen opens. */
    private fun openFromToday(text: String): Pair<MainActivity, MomentFragment> {
        TestApp.run { TestApp.app.container.onboardingRepository.markOnboardingCompleted() }
        val activity = TestApp.launch().get()
        val wall = TestApp.await { activity.findViewById<RecyclerView>(R.id.wall)?.takeIf { it.isShown } }
        val card = TestApp.await { (0 until wall.childCount).map { wall.getChildAt(it) }.firstOrNull { it.find(text) != null } }
        card.findViewById<View>(R.id.content).performClick()
        return activity to activity.screen()
    }

    private inline fun <reified F : Fragment> MainActivity.screen(): F = TestApp.await {
        (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as? F
    }

    private fun dialog(): AlertDialog = TestApp.await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }

    @Test
    fun planGetsATakerWhomTheAuthorSetsAside() {
        val ashaPhone = TestApp.newPhone()
        val asha = SafetyApi(ashaPhone)
        val said = "Chai at six? ${System.nanoTime()}"
        val plan = TestApp.run {
            RemoteMomentRepository(asha.api<MomentApi>(), asha.client, TestApp.backend.url)
                .submit(MomentDraft(MomentKind.WHOS_IN, MomentAudience.COMMUNITY, said, null, null, "Gate 2", null, null))
        }.ok()

        // Ravi opens the plan from Today and says he's in: his ask waits, so he can take it back.
        TestApp.signIn("Ravi")
        val (first, seen) = openFromToday(said)
        // Once the screen's own load is in (a tap during it would be overwritten by its older answer).
        TestApp.await { seen.binding.inButton.takeIf { it.isShown && !seen.binding.progress.isShown } }.performClick()
        TestApp.await { seen.binding.withdrawButton.isShown && !seen.binding.inButton.isShown }
        first.finish()

        // Asha opens it on her phone, finds Ravi asking in the people sheet and sets him aside.
        TestApp.signInAs(ashaPhone)
        val (second, mine) = openFromToday(said)
        TestApp.await { mine.binding.peopleButton.takeIf { it.isShown } }.performClick()
        val sheet = TestApp.await { (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.takeIf { it.isShowing } }
        val notNow = sheet.context.getString(R.string.response_people_not_now)
        TestApp.await { sheet.window!!.decorView.find("Ravi") != null && sheet.window!!.decorView.find(notNow) != null }
        sheet.window!!.decorView.find(notNow)!!.performClick()
        TestApp.await { sheet.window!!.decorView.find(sheet.context.getString(R.string.response_people_set_aside)) != null }
        val responses = RemoteResponseRepository(asha.api<ResponseApi>(), asha.client)
        assertEquals(listOf("Ravi"), TestApp.run { responses.loadPeople(plan.id) }.ok().setAside.map { it.name })

        // Set aside, he can still be added to the plan.
        sheet.window!!.decorView.find(sheet.context.getString(R.string.response_people_add))!!.performClick()
        TestApp.await { TestApp.run { responses.loadPeople(plan.id) }.ok().inPlan.map { it.name } == listOf("Ravi") }
        // Now the plan has its chat, which Asha opens from the moment.
        sheet.dismiss()
        TestApp.await { mine.binding.planButton.takeIf { it.isShown } }.performClick()
        TestApp.await { second.navController.currentDestination?.id == R.id.conversationFragment }
        // There, Going there offers a Safe Walk to the plan's place.
        TestApp.await { second.findViewById<View>(R.id.goingButton)?.takeIf { it.isShown } }.performClick()
        assertEquals(second.getString(R.string.conversation_heading_plan), second.findViewById<TextView>(R.id.heading).text.toString())
        TestApp.await { (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.walkRow) }.performClick()
        TestApp.await { second.navController.currentDestination?.id == R.id.safeWalkFragment }
        assertEquals("Gate 2", second.findViewById<TextView>(R.id.labelInput).text.toString())
    }

    @Test
    fun authorKeepsAMomentThenDeletesItAndItIsGone() {
        TestApp.signIn("Asha")
        val said = "First snow ${System.nanoTime()}"
        val moment = TestApp.run {
            TestApp.app.container.momentRepository.submit(MomentDraft(MomentKind.SAY, MomentAudience.COMMUNITY, said, null, null, null, null, null))
        }.ok()
        val (activity, screen) = openFromToday(said)
        TestApp.await { screen.binding.keepButton.takeIf { it.isShown && !screen.binding.progress.isShown } }.performClick()
        TestApp.await { screen.binding.keepButton.text == activity.getString(R.string.moment_action_unkeep) && screen.binding.keepButton.isEnabled }
        assertTrue(TestApp.run { TestApp.app.container.momentRepository.getById(moment.id) }.ok().kept)
        screen.binding.keepButton.performClick()
        TestApp.await { screen.binding.keepButton.text == activity.getString(R.string.moment_action_keep) && screen.binding.keepButton.isEnabled }

        // Delete asks first; once confirmed the screen closes and Today no longer shows the moment.
        screen.binding.deleteButton.performClick()
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestApp.await { activity.navController.currentDestination?.id == R.id.todayFragment }
        val wall = activity.findViewById<RecyclerView>(R.id.wall)
        TestApp.await { wall.find(activity.getString(R.string.today_empty_title)) != null || (wall.childCount > 0 && wall.find(said) == null) }
        val gone = TestApp.run { TestApp.app.container.momentRepository.getById(moment.id) }
        assertEquals(ErrorKind.NOT_FOUND, (gone as ApiResult.Failure).error)
    }
}
