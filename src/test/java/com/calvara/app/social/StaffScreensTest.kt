/*
 * Drives the staff and moderation screens end to end under Robolectric. Each test first builds
 * state on the backend replacement through a person's own repository client: a member, an admin, a
 * reporter or a second moderator. It then switches who is signed in with signInAs and taps through
 * fragments. It waits on views, toasts, dialogs and navigation with TestApp.await. Repository
 * calls from the test thread run inside runBlocking or TestApp.run, and their results are
 * unwrapped with ok(), so the other side of each job never goes through the screen under test.
 */
package com.calvara.app.social

import android.app.Activity
import android.net.Uri
import android.provider.MediaStore
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.community.MembershipStatus
import app.community.OutcomeKind
import app.community.VerificationMethod
import app.community2.ReportReason2
import app.community2.ReportTarget
import app.community2.ModerationAction
import app.community2.ReportReason
import app.moments.MomentAudience
import app.moments.MomentDraft
import app.moments.MomentKind
import com.calvara.app.R
import com.calvara.app.feature.membership.data.MembershipRepository
import com.calvara.app.feature.membership.data.RemoteStaffRepository
import com.calvara.app.feature.membership.data.remote.MembershipApi
import com.calvara.app.feature.membership.data.remote.StaffApi
import backend.loggedCode
import com.calvara.app.feature.moderation.data.RemoteContentModerationRepository
import com.calvara.app.feature.moderation.data.remote.ContentModerationApi
import com.calvara.app.feature.moderation.ui.ContentCaseFragment
import com.calvara.app.feature.moments.data.RemoteMomentRepository
import com.calvara.app.feature.moments.data.remote.MomentApi
import com.calvara.app.feature.social.data.RemoteReportRepository
import com.calvara.app.feature.social.data.remote.ReportApi
import com.calvara.app.safety.SafetyApi
import com.calvara.app.safety.ok
import com.calvara.app.testing.TestApp
import com.calvara.app.testing.TestBackend
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The staff and moderation screens as a member, a verifier, an admin and moderators use them in the running app,
 * against the backend replacement; the other side of each job goes through that person's own client.
 */
@RunWith(RobolectricTestRunner::class)
class StaffScreensTest : AppScreenTest() {
    /**
     * A membership client built on the given kit's Retrofit instance and HTTP client, so its calls
     * run as that kit's account rather than as whoever the app has signed in.
     */
    private fun member(kit: SafetyApi) = MembershipRepository(kit.retrofit.create(MembershipApi::class.java), kit.client)
    /**
     * Makes a kit named Staff and adds [role] to its backend account before wrapping it, so the
     * staff client already holds that role on its first call.
     */
    private fun staff(role: String) = kit("Staff").also { it.account.roles += role }
        .let { RemoteStaffRepository(it.retrofit.create(StaffApi::class.java), it.client) }

    /**
     * A roll number is MIET followed by the last six characters of nextPhone(): for a phone ending
     * 12345678 that gives MIET345678.
     */
    private fun roll() = "MIET${nextPhone().takeLast(6)}"

    @Test
    fun memberAsksInPersonStaffApprovesTheCodeInDecideAndTheMemberSeesIt() {
        // Asha is kept so the test can sign back in as her after the admin has approved her.
        val asha = start("Asha Rao")
        val roll = roll()
        val form = open(R.id.membershipFragment)
        TestApp.await { form.shows(R.id.formBlock) }
        form.tap(R.id.inPersonOption)
        form.type(R.id.rollInput, roll)
        form.tap(R.id.programmeInput); pick(0)
        form.tap(R.id.yearInput); pick(0)
        form.tap(R.id.askButton)
        // Waits until the code line is shown and holds text, and keeps that code for staff to type
        // into Decide.
        val code = TestApp.await { form.text(R.id.codeText).takeIf { form.shows(R.id.codeText) && it.isNotEmpty() } }

        // Decide is offered to admins as to verifiers: an admin who is not a verifier approves it.
        signInAs(TestApp.signIn("Ana").also { it.roles += "ADMIN" })
        // Decide is reached through the More screen's staff list, not opened directly.
        val decide = fromMore(R.id.staffList, R.string.title_staff_decide, R.id.staffDecideFragment)
        decide.type(R.id.codeInput, "nope")
        decide.tap(R.id.lookupButton)
        // The bad code's error is read right after the tap, with no await: it is already on the
        // code field when lookup returns.
        assertEquals(TestApp.app.getString(R.string.staff_code_problem), decide.findViewById<TextInputLayout>(R.id.codeLayout).error)
        decide.type(R.id.codeInput, code)
        decide.tap(R.id.lookupButton)
        // Waits for the enabled approve button as well as the name, not just for the detail block
        // to appear.
        TestApp.await { decide.shows(R.id.detailBlock) && decide.text(R.id.personName) == "Asha Rao" && decide.findViewById<View>(R.id.approveButton).isEnabled }
        // Staff enters the same roll number the member gave before approving.
        decide.type(R.id.rollInput, roll)
        decide.tap(R.id.approveButton)
        TestApp.await { decide.shows(R.id.doneBlock) && decide.text(R.id.doneText) == TestApp.app.getString(R.string.staff_done_verified) }

        // Switches back to the member's session to see the result from her side.
        signInAs(asha)
        val mine = open(R.id.membershipFragment)
        TestApp.await { mine.shows(R.id.memberBlock) }
        // A member's name stays as verified, and the screen says so.
        assertEquals(TestApp.app.getString(R.string.membership_name_locked), mine.text(R.id.nameLockedLine).takeIf { mine.shows(R.id.nameLockedLine) })
    }

    @Test
    fun memberRenewsTheCodeThenWithdrawsTheRequest() {
        start("Meera")
        // The request is made through the app's own repository on TestApp.run, outside the UI, so
        // the screen opens straight on the pending block.
        TestApp.run { TestApp.app.container.membershipRepository.ask(VerificationMethod.IN_PERSON, roll(), "MBA", 2025) }.ok()
        val screen = open(R.id.membershipFragment)
        TestApp.await { screen.shows(R.id.pendingBlock) }
        screen.tap(R.id.newCodeButton)
        // Renewing is confirmed by its toast; the code line must still show a non-empty code
        // afterwards.
        TestApp.await { ShadowToast.getTextOfLatestToast() == TestApp.app.getString(R.string.membership_code_renewed) }
        assertTrue(screen.shows(R.id.codeText) && screen.text(R.id.codeText).isNotEmpty())
        screen.tap(R.id.withdrawButton)
        confirm()
        TestApp.await { ShadowToast.getTextOfLatestToast() == TestApp.app.getString(R.string.membership_withdrawn) && screen.shows(R.id.formBlock) }
        // Checks the backend as well as the screen: the status read back after withdrawing is
        // NONE.
        assertEquals(MembershipStatus.NONE, TestApp.run { TestApp.app.container.membershipRepository.fetchStatus() }.ok().state)
    }

    @Test
    fun memberSendsAnIdPhotoFromTheCameraAndStaffRefusesItFromTheQueueWithAReason() {
        val ravi = start("Ravi")
        val form = open(R.id.membershipFragment)
        TestApp.await { form.shows(R.id.formBlock) }
        form.tap(R.id.idPhotoOption)
        form.type(R.id.rollInput, roll())
        form.tap(R.id.programmeInput); pick(0)
        form.tap(R.id.yearInput); pick(0)
        form.tap(R.id.askButton)
        // After asking by ID photo, the form gives way to the pending block with a photo button.
        TestApp.await { !form.shows(R.id.formBlock) && form.shows(R.id.pendingBlock) && form.shows(R.id.photoButton) }
        form.tap(R.id.photoButton)
        // The camera is a host that is not here: the test takes the picture into the file the app hands it.
        val camera = shadowOf(activity).nextStartedActivityForResult
        // Writes a 64 by 48 RGB JPEG into the EXTRA_OUTPUT Uri the app put on the camera intent;
        // either !! fails the test if that Uri is missing or no stream opens.
        TestApp.app.contentResolver.openOutputStream(camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!)!!
            .use { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", it) }
        // Returns RESULT_OK with the same intent and no data, as a camera that saved to
        // EXTRA_OUTPUT does; the app then sends the file.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null)
        // await counts both null and false as not done, so this loops until the backend reports
        // photoUploaded as true.
        TestApp.await { TestApp.run { TestApp.app.container.membershipRepository.fetchStatus() }.ok().request?.photoUploaded }

        signInAs(TestApp.signIn("Admin").also { it.roles += "ADMIN" })
        // Opens the staff list in PHOTOS mode and clicks the row titled Ravi once it loads.
        val queue = open(R.id.staffListFragment, bundleOf("mode" to "PHOTOS", "title" to "Photos"))
        TestApp.await { queue.rows(R.id.list).titled(R.id.rowTitle, "Ravi") }.performClick()
        // The row click navigates to Decide, and the shown fragment is taken from there.
        TestApp.await { activity.navController.currentDestination?.id == R.id.staffDecideFragment }
        val decide = shown()
        // The buttons stay disabled while the photo loads, as a person sees them.
        TestApp.await { decide.shows(R.id.detailBlock) && decide.text(R.id.personName) == "Ravi" && decide.findViewById<View>(R.id.refuseButton).isEnabled }
        decide.tap(R.id.refuseButton)
        // Picks the refusal reason by its position in DecisionReason.entries, so the reason list
        // on screen must follow that enum's order.
        pick(app.community.DecisionReason.entries.indexOf(app.community.DecisionReason.UNREADABLE))
        TestApp.await { decide.shows(R.id.doneBlock) }
        // Compares only the text before the first colon of the formatted done message.
        assertEquals(TestApp.app.getString(R.string.staff_done_refused, TestApp.app.getString(R.string.staff_refuse_unreadable)).substringBefore(":"),
            decide.text(R.id.doneText).substringBefore(":"))
        // Next goes back to the queue list.
        decide.tap(R.id.nextButton)
        TestApp.await { activity.navController.currentDestination?.id == R.id.staffListFragment }
        signInAs(ravi)
        // Back as Ravi, the outcome read through the app's repository is REFUSED; outcome!! fails
        // the test if there is none.
        assertEquals(OutcomeKind.REFUSED, TestApp.run { TestApp.app.container.membershipRepository.fetchStatus() }.ok().outcome!!.kind)
    }

    /** A member approved by an admin from their ID photo: their own client and roll number. */
    private fun approvedMember(name: String): Pair<SafetyApi, String> {
        val kit = kit(name)
        val roll = roll()
        // A new admin client is made for each approved member.
        val admin = staff("ADMIN")
        runBlocking {
            // Asks by ID photo and uploads a one-byte photo through the member's own client.
            member(kit).ask(VerificationMethod.ID_PHOTO, roll, "MBA", 2025).ok(); member(kit).uploadPhoto(byteArrayOf(1)).ok()
            // Finds the request by name with single, which fails if the list holds none or several
            // under that name, and approves it with the same roll number.
            admin.decideRequest(admin.getRequests().ok().single { it.name == name }.ref, true, roll, null, null).ok()
        }
        // Returns the member's kit and roll number, so later steps can act as that member and
        // relink with that roll.
        return kit to roll
    }

    /**
     * Taps a staff action, accepts its confirmation and waits for the toast that names it as done.
     */
    private fun staffAction(screen: View, button: Int, done: Int) {
        screen.tap(button)
        confirm()
        TestApp.await { ShadowToast.getTextOfLatestToast() == TestApp.app.getString(done) }
        // Without the reset, ShadowToast keeps returning this toast as the latest, so a later wait
        // could match a stale toast.
        ShadowToast.reset()
    }

    @Test
    fun staffCorrectsANameEndsAMembershipAndRelinksAMemberWhoAskedFromRegister() {
        // Old Name is corrected and relinked later with its roll number; Leaving only has its
        // membership ended.
        val (old, roll) = approvedMember("Old Name")
        val (leaving, _) = approvedMember("Leaving")
        // On a new phone the member verifies the number, then on Register says they are moving and asks for a relink code.
        TestApp.run { TestApp.app.container.onboardingRepository.markOnboardingCompleted(); TestApp.app.container.sessionStorage.clear() }
        // A new activity on a cleared session with onboarding marked done starts at login, as a
        // new phone would.
        activity = TestApp.launch().get()
        // newPhone gives +9198 and eight digits. Its last ten, such as 9812345678 from
        // +919812345678, are what a person types, and +91 in front names the same phone for
        // loggedCode.
        val national = TestApp.newPhone().takeLast(10)
        // Walks login, the phone code and Register's moving button on each call, since both passes
        // through relink end back at login.
        fun askFromRegister(): View {
            val login = awaitScreen(R.id.loginFragment)
            login.type(R.id.phoneInput, national)
            login.tap(R.id.loginButton)
            awaitScreen(R.id.phoneVerifyFragment).type(R.id.codeInput, TestApp.backend.loggedCode("+91$national")!!)
            awaitScreen(R.id.registerFragment).tap(R.id.movingButton)
            return awaitScreen(R.id.relinkFragment)
        }
        // A roll number no member has: the relink can't go on here, and the button leads back to the number.
        val lost = askFromRegister()
        lost.type(R.id.rollInput, "NOSUCH1")
        lost.tap(R.id.mainButton)
        // An unknown roll number hides the roll field and shows an error notice in its place.
        TestApp.await { lost.shows(R.id.errorNotice) && !lost.shows(R.id.rollLayout) }
        // The main button's label changes to entering the number again.
        assertEquals(TestApp.app.getString(R.string.action_enter_number_again), lost.text(R.id.mainButton))
        lost.tap(R.id.mainButton)
        val relink = askFromRegister()
        relink.type(R.id.rollInput, "bad")
        relink.tap(R.id.mainButton)
        // The malformed roll number is refused on the field itself, read right after the tap.
        assertEquals(TestApp.app.getString(R.string.membership_roll_problem), relink.findViewById<TextInputLayout>(R.id.rollLayout).error)
        relink.type(R.id.rollInput, roll)
        relink.tap(R.id.mainButton)
        // Keeps the relink code shown to the member, which staff types in later.
        val code = TestApp.await { relink.text(R.id.codeText).takeIf { relink.shows(R.id.codeText) && it.isNotEmpty() } }
        assertTrue(relink.shows(R.id.codeHint) && relink.text(R.id.codeHint) == TestApp.app.getString(R.string.relink_code_hint))
        // Tapping the main button once the code shows returns to login.
        relink.tap(R.id.mainButton)
        awaitScreen(R.id.loginFragment)

        signInAs(TestApp.signIn("Admin").also { it.roles += "ADMIN" })
        val actions = open(R.id.staffActionsFragment)
        // Each action takes the member's phone in its own field; the corrected name is read back
        // from the backend account.
        actions.type(R.id.namePhoneInput, old.account.phone)
        actions.type(R.id.nameInput, "Right Name")
        staffAction(actions, R.id.nameButton, R.string.staff_done_name)
        assertEquals("Right Name", old.account.name)
        actions.type(R.id.endPhoneInput, leaving.account.phone)
        staffAction(actions, R.id.endButton, R.string.staff_done_ended)
        // Leaving's own client reads its status as ENDED.
        assertEquals(MembershipStatus.ENDED, runBlocking { member(leaving).fetchStatus().ok().state })
        actions.type(R.id.relinkCodeInput, code)
        // A fresh roll number that differs from the one given on Register.
        actions.type(R.id.relinkRollInput, roll())
        actions.tap(R.id.relinkButton)
        confirm()
        // Another roll number than the member gave is refused, and nothing moves.
        TestApp.await { actions.shows(R.id.errorNotice) && actions.findViewById<TextView>(R.id.noticeText).text == "The roll number does not match this code" }
        actions.type(R.id.relinkRollInput, roll)
        // With the matching roll number, the relink goes through.
        staffAction(actions, R.id.relinkButton, R.string.staff_done_relinked)
        // The relink ends the membership held on the old account, read through that member's own
        // client.
        assertEquals(MembershipStatus.ENDED, runBlocking { member(old).fetchStatus().ok().state })

        // The member signs up on the new phone and is a member there.
        activity.finish()
        // Clears the session again, so the next launch starts at login.
        TestApp.run { TestApp.app.container.sessionStorage.clear() }
        activity = TestApp.launch().get()
        // Signs in with the same national number; after registering, the membership screen shows
        // the member block with no new request made.
        awaitScreen(R.id.loginFragment).apply { type(R.id.phoneInput, national); tap(R.id.loginButton) }
        awaitScreen(R.id.phoneVerifyFragment).type(R.id.codeInput, TestApp.backend.loggedCode("+91$national")!!)
        val register = awaitScreen(R.id.registerFragment)
        register.type(R.id.fullNameInput, "Right Name")
        register.tap(R.id.dateOfBirthInput)
        // The date picker opened by the tap is found under this tag and filled through its text
        // input.
        TestApp.pickBirthDate(activity, "register_date_of_birth", java.time.LocalDate.of(2003, 4, 5))
        register.tap(R.id.registerButton)
        awaitScreen(R.id.profileSetupFragment)
        val membership = open(R.id.membershipFragment)
        TestApp.await { membership.shows(R.id.memberBlock) }
    }

    /** A moment reported for harassment: its new case's id, and another moderator's client. */
    private fun reportedMomentCase(): Pair<RemoteContentModerationRepository, String> {
        val reporter = kit()
        // Reports a moment id built from nextPhone(), not a submitted moment; only the report and
        // the case it opens are used.
        runBlocking { RemoteReportRepository(reporter.retrofit.create(ReportApi::class.java), reporter.client).createReport(ReportTarget.MOMENT, "m-${nextPhone()}", ReportReason2.HARASSMENT, null).ok() }
        // A second moderator with its own client, kept to act on the case from outside the app.
        val other = kit().also { it.account.roles += "MODERATOR" }
            .let { RemoteContentModerationRepository(it.retrofit.create(ContentModerationApi::class.java), it.client, TestBackend.server.url) }
        // Several open cases can match a moment and harassment; last takes the final match in the
        // order openCases returns, and fails if none match.
        return other to runBlocking { other.openCases().ok().last { it.target == ReportTarget.MOMENT && it.topReason == ReportReason.HARASSMENT }.caseId }
    }

    @Test
    fun aModeratorActingOnACaseAnotherJustDecidedSeesItReloaded() {
        val (other, caseId) = reportedMomentCase()
        start("Mod One", "MODERATOR")
        val case = open(R.id.contentCaseFragment, bundleOf("caseId" to caseId))
        tapAction(case, R.string.content_action_remove)
        confirm() // the reason
        // The other moderator decides between the reason step and the decision step, so the app's
        // decision arrives at a case already decided.
        runBlocking { other.act(caseId, ModerationAction.CONTENT_HOLD, ReportReason.HARASSMENT).ok() }
        confirm() // the decision, refused as the case was just decided: the case is loaded again, with nothing left to do
        // An empty action block with the content still shown means the case was loaded again in
        // its decided state.
        TestApp.await { case.findViewById<ViewGroup>(R.id.actionBlock).childCount == 0 && case.shows(R.id.contentBlock) }
    }

    @Test
    fun aModeratorWhoLostTheRoleIsToldOnceAndTheRefusalIsAcknowledged() {
        val (_, caseId) = reportedMomentCase()
        val me = start("Mod Three", "MODERATOR")
        // The role is removed on the backend after the app has signed in, so the app still opens
        // the case as a moderator.
        me.roles -= "MODERATOR"
        open(R.id.contentCaseFragment, bundleOf("caseId" to caseId))
        dialog()
        // The alert acknowledges the refusal, so a later render of the same state raises no second alert.
        val case = shownScreen() as ContentCaseFragment
        assertFalse(case.viewModel.uiState.value.notAllowed)
        // Only one dialog was shown in the whole test.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    /** Taps the content case's action button labelled [label]. */
    private fun tapAction(case: View, label: Int) {
        val actions = case.findViewById<ViewGroup>(R.id.actionBlock)
        // Casts every child of the action block to TextView; the await ends when one's text equals
        // the label's string, and that view is clicked.
        TestApp.await { (0 until actions.childCount).map { actions.getChildAt(it) as TextView }.firstOrNull { it.text == TestApp.app.getString(label) } }.performClick()
        // Runs the work the click posted before the caller goes on.
        TestApp.idle()
    }

    @Test
    fun verifierIsAddedAndRemovedAndTheAuditLogPages() {
        // Vera's account exists before the admin starts, so her phone can be typed.
        val vera = kit("Vera Lal")
        start("Admin", "ADMIN")
        val list = open(R.id.staffListFragment, bundleOf("mode" to "VERIFIERS", "title" to "Verifiers"))
        TestApp.await { !list.shows(R.id.progress) } // a reload asked for while the first load runs is dropped
        // A two-digit number is refused on the field, checked right after the tap.
        list.type(R.id.phoneInput, "12")
        list.tap(R.id.primaryButton)
        val phoneLayout = list.findViewById<TextInputLayout>(R.id.phoneLayout)
        assertEquals(TestApp.app.getString(R.string.staff_phone_problem), phoneLayout.error)
        // Calls the focus listener directly, standing for the person moving back into the field.
        list.findViewById<View>(R.id.phoneInput).onFocusChangeListener.onFocusChange(list.findViewById(R.id.phoneInput), true)
        TestApp.idle()
        assertNull(phoneLayout.error) // editing the number again clears the error
        list.type(R.id.phoneInput, vera.account.phone)
        list.tap(R.id.primaryButton)
        TestApp.await { list.rows(R.id.list).titled(R.id.rowTitle, "Vera Lal") }
        // Adding is checked on the backend too: Vera's account now holds VERIFIER.
        assertTrue("VERIFIER" in vera.account.roles)
        // The same phone with the secondary button removes the verifier after confirmation.
        list.type(R.id.phoneInput, vera.account.phone)
        list.tap(R.id.secondaryButton)
        confirm()
        // Waits for Vera's row to disappear while the list itself stays shown.
        TestApp.await { list.rows(R.id.list).titled(R.id.rowTitle, "Vera Lal") == null && list.shows(R.id.list) }
        assertTrue("VERIFIER" !in vera.account.roles)

        val admin = staff("ADMIN")
        // 52 toggles alternate true at even counts and false at odd ones; the test expects them to
        // fill the log past the 50 rows its first page shows.
        runBlocking { repeat(52) { admin.setAutoApprove(vera.account.phone, it % 2 == 0).ok() } }
        // Leaves the verifiers list before opening the log as a new screen.
        activity.navController.popBackStack()
        val log = open(R.id.staffListFragment, bundleOf("mode" to "LOG", "title" to "Log"))
        TestApp.await { log.shows(R.id.moreButton) }
        // The log has no phone form, and the toolbar names the list.
        assertTrue(!log.shows(R.id.formBlock) && log.shows(R.id.introText))
        assertEquals("Log", activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title)
        // The first page holds exactly 50 rows.
        assertEquals(50, log.findViewById<RecyclerView>(R.id.list).adapter!!.itemCount)
        log.tap(R.id.moreButton)
        // More loads further rows onto the same adapter.
        TestApp.await { log.findViewById<RecyclerView>(R.id.list).adapter!!.itemCount > 50 }
    }

    @Test
    fun reportedMomentOpensACaseAModeratorActsAndAnotherDecidesTheAppeal() {
        val author = kit("Author")
        val moments = RemoteMomentRepository(author.api<MomentApi>(), author.client, TestBackend.server.url)
        // An 8 by 8 JPEG encoded in memory, uploaded first so its media id can go into the draft.
        val jpeg = java.io.ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
        val moment = runBlocking {
            moments.submit(MomentDraft(MomentKind.SAY, MomentAudience.COMMUNITY, "buy my notes, cheap", moments.uploadPhoto(jpeg).ok().mediaId, null, null, null, null)).ok()
        }
        val reporter = kit()
        runBlocking { RemoteReportRepository(reporter.retrofit.create(ReportApi::class.java), reporter.client).createReport(ReportTarget.MOMENT, moment.id, ReportReason2.SPAM, null).ok() }

        start("Mod One", "MODERATOR")
        val queue = fromMore(R.id.moderationList, R.string.profile_moderation_title, R.id.moderationFragment)
        // Matches the spam case whose visible subtitle carries the count formatted with 1, the
        // single report made above.
        val caseRow = TestApp.await { queue.rows(R.id.contentCaseList).firstOrNull { it.findViewById<TextView>(R.id.subtitle).isVisible && it.findViewById<TextView>(R.id.title).text.contains(TestApp.app.getString(R.string.report_reason_spam)) && it.findViewById<TextView>(R.id.subtitle).text.contains(TestApp.app.getString(R.string.content_case_counts, "1")) } }
        caseRow.findViewById<View>(R.id.textBlock).performClick()
        TestApp.await { activity.navController.currentDestination?.id == R.id.contentCaseFragment }
        val case = shown()
        // The case shows the moment's words and its people by name (its author, then the one who reported it); its photo on request.
        TestApp.await { case.text(R.id.contentText) == "buy my notes, cheap" }
        // Compares only each line's name before ": ", in order: the author, then the reporter.
        assertEquals(listOf("Author", "Member"), case.text(R.id.peopleLines).lines().map { it.substringBefore(": ") })
        val photos = case.findViewById<ViewGroup>(R.id.photoBlock)
        (photos.getChildAt(0) as TextView).also { assertEquals(TestApp.app.getString(R.string.content_case_show_moment_photo), it.text) }.performClick()
        // as? keeps the wait going while the first child is still the text view, until an
        // ImageView with a drawable is there.
        TestApp.await { (photos.getChildAt(0) as? android.widget.ImageView)?.drawable }
        tapAction(case, R.string.content_action_remove)
        confirm() // the reason, preselected from the reports
        confirm() // and the decision
        // The action block empties once the case is decided.
        TestApp.await { case.findViewById<ViewGroup>(R.id.actionBlock).childCount == 0 }

        val reports = RemoteReportRepository(author.retrofit.create(ReportApi::class.java), author.client)
        // The author finds the decision on this moment among their own and appeals it; single
        // fails unless exactly one matches.
        runBlocking { reports.appeal(reports.submit().ok().decisions.single { it.targetId == moment.id }.decisionId).ok() }
        signInAs(TestApp.signIn("Mod Two").also { it.roles += "MODERATOR" })
        // Pops the moderation screen and everything above it, so the queue opens anew under Mod
        // Two's session.
        activity.navController.popBackStack(R.id.moderationFragment, true)
        val queue2 = open(R.id.moderationFragment)
        val undo = TestApp.app.getString(R.string.content_appeal_undo)
        // This appeal's row (the queue also holds other tests' appeals): the spam decision.
        fun View.spam() = findViewById<TextView>(R.id.subtitle).text.contains(TestApp.app.getString(R.string.report_reason_spam))
        // The row with a spam subtitle whose primary button is visible and labelled as undo.
        val appealRow = TestApp.await { queue2.rows(R.id.contentAppealList).firstOrNull { it.spam() && it.findViewById<TextView>(R.id.primaryButton).let { b -> b.isVisible && b.text == undo } } }
        appealRow.findViewById<View>(R.id.primaryButton).performClick()
        // Runs the click's posted work before accepting the confirmation.
        TestApp.idle()
        confirm()
        // Waits until no appeal row mentions spam.
        TestApp.await { queue2.rows(R.id.contentAppealList).none { it.spam() } }
        assertTrue(runBlocking { reports.submit().ok().decisions.none { it.targetId == moment.id } }) // an undone decision no longer counts
    }
}
