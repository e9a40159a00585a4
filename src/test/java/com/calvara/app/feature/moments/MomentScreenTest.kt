package com.calvara.app.feature.moments

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.community2.ModerationAction
import app.community2.ProfileInput
import app.community2.ReportReason
import app.community2.ReportReason2
import app.community2.ReportTarget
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
import com.calvara.app.feature.moderation.data.RemoteContentModerationRepository
import com.calvara.app.feature.moderation.data.remote.ContentModerationApi
import com.calvara.app.feature.social.data.RemoteReportRepository
import com.calvara.app.feature.social.data.RemoteSocialRepository
import com.calvara.app.feature.social.data.remote.ReportApi
import com.calvara.app.feature.social.data.remote.SocialApi
import backend.social
import com.calvara.app.safety.SafetyApi
import com.calvara.app.safety.ok
import com.calvara.app.testing.TestApp
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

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
        return activity to activity.openedMoment()
    }

    /**
     * The moment screen just opened, once it is resumed and its reads are in: the load on opening, and the reread on
     * resume when the load was in first. A tap during either would be overwritten by its older answer.
     */
    private fun MainActivity.openedMoment(): MomentFragment {
        val screen = screen<MomentFragment>()
        TestApp.await { screen.isResumed && !screen.binding.progress.isShown && TestApp.app.container.httpClient.dispatcher.runningCallsCount() == 0 }
        return screen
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
        val ravi = TestApp.signIn("Ravi")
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
        second.finish()

        // In the plan, Ravi sees who's coming in its people panel.
        TestApp.signInAs(ravi.phone)
        val (_, his) = openFromToday(said)
        TestApp.await { his.binding.peopleButton.takeIf { it.isShown && !his.binding.progress.isShown } }.performClick()
        val members = TestApp.await { (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.takeIf { it.isShowing } }
        TestApp.await { members.window!!.decorView.find("Ravi") != null && members.window!!.decorView.find(members.context.getString(R.string.response_people_in)) != null }
    }

    @Test
    fun aCoveredMomentIsUncoveredAndItsAuthorAsksForAReviewOfTheDecision() {
        // Ravi, with a profile photo, says something a moderator covers after a report.
        val raviPhone = TestApp.newPhone()
        val ravi = SafetyApi(raviPhone).also { it.account.name = "Ravi ${System.nanoTime()}" }
        val jpeg = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
        RemoteSocialRepository(ravi.api<SocialApi>(), ravi.client).let { TestApp.run { it.saveProfile(ProfileInput("ravi" + raviPhone.takeLast(6), "")).ok(); it.uploadAvatar(jpeg).ok() } }
        val said = "Hard day, plink stun ${System.nanoTime()}" // words of self-harm in the test lexicon
        val moment = TestApp.run {
            RemoteMomentRepository(ravi.api<MomentApi>(), ravi.client, TestApp.backend.url)
                .submit(MomentDraft(MomentKind.SAY, MomentAudience.COMMUNITY, said, null, null, null, null, null))
        }.ok()
        val reporter = SafetyApi(TestApp.newPhone())
        TestApp.run { RemoteReportRepository(reporter.api<ReportApi>(), reporter.client).createReport(ReportTarget.MOMENT, moment.id, ReportReason2.HARASSMENT, null) }.ok()
        val moderator = SafetyApi(TestApp.newPhone()).also { it.account.roles += "MODERATOR" }
        val caseId = TestApp.backend.social.cases.values.single { it.targetId == moment.id }.id
        TestApp.run {
            RemoteContentModerationRepository(moderator.api<ContentModerationApi>(), moderator.client, TestApp.backend.url)
                .act(caseId, ModerationAction.CONTENT_COLLAPSE, ReportReason.HARASSMENT)
        }.ok()

        // On Today Asha's first tap lifts the card's cover, the next opens the moment: covered again, no responses.
        TestApp.signIn("Asha")
        TestApp.run { TestApp.app.container.onboardingRepository.markOnboardingCompleted() }
        val activity = TestApp.launch().get()
        val wall = TestApp.await { activity.findViewById<RecyclerView>(R.id.wall)?.takeIf { it.isShown } }
        fun card(text: String) = TestApp.await { (0 until wall.childCount).map { wall.getChildAt(it) }.firstOrNull { it.find(text) != null } }
        card(ravi.account.name!!).findViewById<View>(R.id.content).performClick()
        card(said).findViewById<View>(R.id.content).performClick()
        val screen = activity.openedMoment().binding
        assertTrue(screen.momentCard.cover.isShown)
        assertFalse(screen.momentCard.text.isShown || screen.responseBlock.isShown)
        // Tapped, the cover lifts: the words, Ravi's photo from his profile, and the responses.
        screen.momentCard.content.performClick()
        TestApp.await { screen.momentCard.text.isShown && screen.sameButton.isShown && screen.momentCard.avatar.drawable != null }
        // Feeling the same, she is offered the support line (the words speak of self-harm); alone in it, she reads that she does.
        screen.sameButton.performClick()
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).also { assertEquals(activity.getString(R.string.nudge_support_back), it.text) }.performClick()
        TestApp.await { screen.responseLines.text == activity.getString(R.string.response_same_you) }
        // It is about her: once she says so, it leaves her Today.
        screen.aboutMeButton.performClick()
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestApp.await { activity.navController.currentDestination?.id == R.id.todayFragment }
        assertEquals(ErrorKind.NOT_FOUND, (TestApp.run { TestApp.app.container.momentRepository.getById(moment.id) } as ApiResult.Failure).error)
        activity.finish()

        // Ravi sees the moderator's notice on his moment and asks for a review of the decision, once.
        TestApp.signInAs(raviPhone)
        val (own, mine) = openFromToday(said)
        TestApp.await { mine.binding.appealButton.takeIf { it.isShown && mine.binding.momentCard.notice.isShown } }.performClick()
        TestApp.await { ShadowToast.getTextOfLatestToast() == own.getString(R.string.review_asked) && !mine.binding.appealButton.isShown }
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
