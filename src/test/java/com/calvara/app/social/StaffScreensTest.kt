package com.calvara.app.social

import android.app.Application
import android.os.Looper
import app.community.DecisionOutcome
import app.community.DecisionReason
import app.community.MembershipStatus
import app.community.OutcomeKind
import app.community.VerificationMethod
import app.community2.ModerationAction
import app.community2.ProfileInput
import app.community2.ReportReason
import app.community2.ReportReason2
import app.community2.ReportTarget
import androidx.test.core.app.ApplicationProvider
import com.calvara.app.feature.auth.domain.AuthFlow
import com.calvara.app.feature.membership.data.IdPhotoFiles
import com.calvara.app.feature.auth.domain.SignUpTicket
import com.calvara.app.feature.membership.data.MembershipRepository
import com.calvara.app.feature.membership.data.RemoteStaffRepository
import com.calvara.app.feature.membership.data.remote.MembershipApi
import com.calvara.app.feature.membership.data.remote.StaffApi
import com.calvara.app.feature.membership.ui.RelinkViewModel
import com.calvara.app.feature.membership.ui.staff.DecisionViewModel
import com.calvara.app.feature.membership.ui.staff.StaffActionsViewModel
import com.calvara.app.feature.membership.ui.staff.StaffEvent
import com.calvara.app.feature.membership.ui.staff.StaffSearchField
import com.calvara.app.feature.membership.ui.staff.StaffStep
import com.calvara.app.feature.membership.ui.staff.loadQueue
import com.calvara.app.feature.moderation.data.RemoteContentModerationRepository
import com.calvara.app.feature.moderation.data.remote.ContentModerationApi
import com.calvara.app.feature.moderation.ui.ContentCaseViewModel
import com.calvara.app.feature.moderation.ui.ContentQueueViewModel
import com.calvara.app.feature.social.data.RemoteReportRepository
import com.calvara.app.feature.social.data.RemoteSocialRepository
import com.calvara.app.feature.social.data.remote.ReportApi
import com.calvara.app.feature.social.data.remote.SocialApi
import com.calvara.app.safety.SafetyApi
import com.calvara.app.safety.ok
import com.calvara.app.testing.TestBackend
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The staff, relink and moderation screens' view models against the backend replacement (their fragments
 * wait for AppContainer): each job driven through the view model the screen drives.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // CalvaRaApp is not in the build yet
class StaffScreensTest {
    private fun member(kit: SafetyApi) = MembershipRepository(kit.retrofit.create(MembershipApi::class.java), kit.client)
    private fun staff(role: String) = kit("Staff").also { it.account.roles += role }
        .let { RemoteStaffRepository(it.retrofit.create(StaffApi::class.java), it.client) }

    private fun <T> StateFlow<T>.await(what: (T) -> Boolean): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (what(value)) return value
            Thread.sleep(10)
        }
        throw AssertionError("never reached: $value")
    }

    private fun roll() = "MIET${nextPhone().takeLast(6)}"

    @Test
    fun verifierLooksUpAnInPersonCodeApprovesAndTheMemberIsIn() {
        val asha = member(kit("Asha"))
        val roll = roll()
        val asked = runBlocking { asha.ask(VerificationMethod.IN_PERSON, roll, "MBA", 2025).ok() }
        val vm = DecisionViewModel(staff("VERIFIER"))
        vm.onLookup("nope")
        assertTrue(vm.uiState.value.isCodeProblem)
        vm.onLookup(asked.request!!.code!!)
        assertEquals("Asha", vm.uiState.await { it.step == StaffStep.DETAILS }.detail!!.name)
        vm.validateInput(roll, "Asha Rao")
        assertEquals(DecisionOutcome.VERIFIED, vm.uiState.await { it.step == StaffStep.DONE }.decision!!.outcome)
        assertEquals(MembershipStatus.MEMBER, runBlocking { asha.fetchStatus().ok().state })
    }

    @Test
    fun photoRequestFromTheQueueIsRefusedWithAReason() {
        val ravi = member(kit("Ravi"))
        // The camera writes the ID photo into a file the app's FileProvider shares.
        assertTrue(IdPhotoFiles(ApplicationProvider.getApplicationContext()).newCapture()!!.uri.toString().startsWith("content://com.calvara.app.fileprovider/"))
        runBlocking { ravi.ask(VerificationMethod.ID_PHOTO, roll(), "MBA", 2025).ok(); ravi.uploadPhoto(byteArrayOf(1, 2)).ok() }
        val admin = staff("ADMIN")
        val queue = StaffActionsViewModel(admin).apply { loadQueue() }.uiState.await { it.queue != null }.queue!!
        val vm = DecisionViewModel(admin)
        vm.start(queue.single { it.name == "Ravi" }.ref, shouldLoad = true)
        assertEquals(2, vm.uiState.await { it.photo != null && !it.isBusy }.photo!!.size)
        vm.reject(DecisionReason.UNREADABLE)
        assertEquals(DecisionOutcome.REFUSED, vm.uiState.await { it.step == StaffStep.DONE }.decision!!.outcome)
        assertEquals(OutcomeKind.REFUSED, runBlocking { ravi.fetchStatus().ok().outcome!!.kind })
    }

    @Test
    fun relinkFromRegisterGivesACodeTheAdminRelinks() {
        val old = member(kit("Old"))
        val roll = roll()
        val admin = staff("ADMIN")
        runBlocking { old.ask(VerificationMethod.ID_PHOTO, roll, "MBA", 2025).ok(); old.uploadPhoto(byteArrayOf(1)).ok() }
        val ref = runBlocking { admin.getRequests().ok().single { it.name == "Old" }.ref }
        runBlocking { admin.decideRequest(ref, true, roll, null, null).ok() }

        val flow = AuthFlow().apply { setTicket(SignUpTicket(600, "ticket-${nextPhone()}", null)) }
        val relink = RelinkViewModel(member(kit()), flow)
        relink.submitCode("bad")
        assertTrue(relink.uiState.value.rollProblem)
        relink.submitCode(roll)
        val code = relink.uiState.await { it.code != null }.code!!.code
        val staffVm = StaffActionsViewModel(admin)
        staffVm.submitRelink(code, roll)
        assertEquals(StaffEvent.RELINKED, staffVm.uiState.await { it.done != null }.done)
        assertEquals(MembershipStatus.ENDED, runBlocking { old.fetchStatus().ok().state })
    }

    @Test
    fun verifierIsAddedAndRemovedAndTheAuditLogPages() {
        val vera = kit("Vera")
        val vm = StaffActionsViewModel(staff("ADMIN"))
        vm.setVerifier("12", true)
        assertEquals(setOf(StaffSearchField.PHONE), vm.uiState.value.problems)
        vm.clearProblem(StaffSearchField.PHONE)
        vm.setVerifier(vera.account.phone, true)
        assertTrue(vm.uiState.await { it.verifiers?.any { v -> v.name == "Vera" } == true && !it.loading }.done == StaffEvent.VERIFIER_ADDED)
        vm.clearDone()
        vm.setVerifier(vera.account.phone, false)
        assertFalse(vm.uiState.await { it.done == StaffEvent.VERIFIER_REMOVED && !it.loading }.verifiers!!.any { it.name == "Vera" })

        val admin = staff("ADMIN")
        runBlocking { repeat(52) { admin.setAutoApprove(vera.account.phone, it % 2 == 0).ok() } }
        vm.loadLog(nextPage = false)
        val first = vm.uiState.await { it.logPage == 0 && !it.loading }
        assertEquals(50, first.log.size)
        assertFalse(first.logEnded)
        vm.loadLog(nextPage = true)
        assertTrue(vm.uiState.await { it.logPage == 1 && !it.loading }.log.size > 50)
    }

    @Test
    fun reportedCaseIsActedOnConflictReloadsAndAnAppealIsDecided() {
        val target = kit("Target")
        val targetId = runBlocking {
            RemoteSocialRepository(target.retrofit.create(SocialApi::class.java), target.client).saveProfile(ProfileInput("c${nextPhone().takeLast(6)}", "")).ok().publicId
        }
        val reporter = kit()
        runBlocking { RemoteReportRepository(reporter.retrofit.create(ReportApi::class.java), reporter.client).createReport(ReportTarget.PERSON, targetId, ReportReason2.SPAM, null).ok() }
        val mod = kit().also { it.account.roles += "MODERATOR" }
        val cases = RemoteContentModerationRepository(mod.retrofit.create(ContentModerationApi::class.java), mod.client, TestBackend.server.url)

        val queue = ContentQueueViewModel(cases).apply { load() }
        val caseId = queue.uiState.await { it.allowed }.cases.single { it.topReason == ReportReason.SPAM && it.independent == 1 }.caseId
        val first = ContentCaseViewModel(cases, caseId).apply { load() }
        val second = ContentCaseViewModel(cases, caseId).apply { load() }
        first.uiState.await { it.detail != null }
        second.uiState.await { it.detail != null }
        first.performAction(ModerationAction.PERSON_PAUSE_POSTING, ReportReason.SPAM)
        assertTrue(first.uiState.await { it.decided }.actions.isEmpty())
        second.performAction(ModerationAction.PERSON_PAUSE_POSTING, ReportReason.SPAM)
        assertTrue(second.uiState.await { it.detail?.summary?.open == false && !it.isLoading }.actions.isEmpty())

        val reports = RemoteReportRepository(target.retrofit.create(ReportApi::class.java), target.client)
        runBlocking { reports.appeal(reports.submit().ok().pause!!.decisionId).ok() }
        queue.load()
        val mine = queue.uiState.await { s -> s.appeals.any { it.caseId == caseId } }.appeals.single { it.caseId == caseId }
        queue.onDecideAppeal(mine, overturn = true)
        assertFalse(queue.uiState.value.isLoading) // an appeal on your own decision goes to another moderator
        val other = kit().also { it.account.roles += "MODERATOR" }
        val queue2 = ContentQueueViewModel(RemoteContentModerationRepository(other.retrofit.create(ContentModerationApi::class.java), other.client, TestBackend.server.url))
        queue2.load()
        val appeal = queue2.uiState.await { s -> s.appeals.any { it.caseId == caseId } }.appeals.single { it.caseId == caseId }
        queue2.onDecideAppeal(appeal, overturn = true)
        assertTrue(queue2.uiState.await { it.appealDecided && !it.isLoading }.appeals.none { it.caseId == caseId })
    }
}
