/*
 * Drives the social screens of the running app through AppScreenTest, with one person using the
 * app while others act through their own clients from Person or kit against the same test backend.
 * Each test starts the app signed in, opens screens by destination, and types and taps. It then
 * waits with TestApp.await for the lists, dialogs or toasts that follow, since loads finish after
 * the taps. Results are checked in the UI and also directly, through the app's container
 * repositories inside TestApp.run or through TestBackend.server's stored records. signInAs
 * switches the running app to another account partway through, so both sides of an action are seen
 * in one app.
 */
package com.calvara.app.social

import android.content.ClipboardManager
import android.content.Context
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import app.community2.ModerationAction
import app.community2.ProfileInput
import app.community2.ReportReason
import app.community2.ReportReason2
import app.community2.ReportTarget
import app.moments.MomentAudience
import app.moments.MomentDraft
import app.moments.MomentKind
import backend.connect
import backend.social
import com.calvara.app.R
import com.calvara.app.feature.moderation.data.RemoteContentModerationRepository
import com.calvara.app.feature.moderation.data.remote.ContentModerationApi
import com.calvara.app.feature.moments.data.RemoteMomentRepository
import com.calvara.app.feature.moments.data.remote.MomentApi
import com.calvara.app.feature.social.data.RemoteReportRepository
import com.calvara.app.feature.social.data.RemoteSocialRepository
import com.calvara.app.feature.social.data.remote.ReportApi
import com.calvara.app.feature.social.data.remote.SocialApi
import com.calvara.app.safety.find
import com.calvara.app.safety.ok
import com.calvara.app.testing.TestApp
import com.calvara.app.testing.TestBackend
import com.google.android.material.textfield.TextInputLayout
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The social screens driven in the running app by one person, while the other uses their own phone or the same app. */
@RunWith(RobolectricTestRunner::class)
class SocialScreensTest : AppScreenTest() {
    /** Someone else with a profile, on their own phone. */
    private class Person(val name: String) {
        /**
         * Each Person gets its own client and a saved profile when constructed, so id is ready at
         * once. The handle is the lowercased name plus four digits from nextPhone.
         */
        val kit = kit(name)
        val handle = name.lowercase() + nextPhone().takeLast(4)
        val repo = RemoteSocialRepository(kit.api<SocialApi>(), kit.client)
        val id = runBlocking { repo.saveProfile(ProfileInput(handle, "")).ok().publicId }
    }

    /**
     * The app's social repository, called through TestApp.run to act or check with no screen
     * involved.
     */
    private val social get() = TestApp.app.container.socialRepository
    private fun string(id: Int, vararg args: Any) = TestApp.app.getString(id, *args)
    /**
     * Waits until the latest toast equals the formatted string, so an older toast with other text
     * does not satisfy it.
     */
    private fun toasted(id: Int, vararg args: Any) = TestApp.await { ShadowToast.getTextOfLatestToast() == string(id, *args) }
    /**
     * Waits until the list lays out a row whose title matches, and returns that row.
     */
    private fun View.row(list: Int, title: String) = TestApp.await { rows(list).titled(R.id.title, title) }

    /** Starts the app signed in as Asha, with her profile made; returns its public id. */
    private fun startAsAsha(): String = start("Asha").let { TestApp.run { social.saveProfile(ProfileInput("asha" + nextPhone().takeLast(4), "")) }.ok().publicId }

    /**
     * Waits for the name and an enabled mute button before returning, so later taps land on a
     * loaded profile.
     */
    private fun openProfile(person: Person): View {
        val profile = open(R.id.personProfileFragment, bundleOf("profileId" to person.id))
        TestApp.await { profile.text(R.id.displayName) == person.name && profile.findViewById<View>(R.id.muteButton).isEnabled }
        return profile
    }

    @Test
    fun findByHandleAndConnectThenTheOtherAcceptsAndLaterRemovesTheConnection() {
        val ravi = Person("Ravi")
        startAsAsha()
        val said = "Tea on the roof ${System.nanoTime()}"
        // Asha posts a MY_PEOPLE moment before anyone is connected; Ravi sees it on her profile
        // only later, after he accepts.
        TestApp.run { TestApp.app.container.momentRepository.submit(MomentDraft(MomentKind.SAY, MomentAudience.MY_PEOPLE, said, null, null, null, null, null)) }.ok()
        val people = open(R.id.connectionsFragment)
        // Text that fails the handle format is caught as the find field's layout error.
        people.type(R.id.findInput, "not a handle!")
        people.tap(R.id.findButton)
        assertEquals(string(R.string.social_find_invalid), people.findViewById<TextInputLayout>(R.id.findLayout).error)
        // A handle no one has opens a profile that says so.
        people.type(R.id.findInput, "nobody" + nextPhone().takeLast(6))
        people.tap(R.id.findButton)
        val nobody = awaitScreen(R.id.personProfileFragment)
        TestApp.await { nobody.shows(R.id.notFound) }
        assertEquals(string(R.string.social_not_found_title), nobody.text(R.id.emptyTitle))
        activity.onBackPressedDispatcher.onBackPressed()
        val again = awaitScreen(R.id.connectionsFragment)
        // A leading space, an @ and upper case are all accepted, and the search still opens Ravi's
        // profile by handle.
        again.type(R.id.findInput, " @" + ravi.handle.uppercase())
        again.tap(R.id.findButton)
        // The profile opens by handle.
        val ravisProfile = awaitScreen(R.id.personProfileFragment)
        TestApp.await { ravisProfile.text(R.id.displayName) == "Ravi" && ravisProfile.findViewById<View>(R.id.primaryButton).isEnabled }
        ravisProfile.tap(R.id.primaryButton)
        TestApp.await { ravisProfile.text(R.id.relationship) == string(R.string.social_relationship_requested) }
        assertEquals(R.id.personProfileFragment, destination) // connecting leaves the profile open

        // The app is now Ravi's. Asha's request waits in his incoming list, and accepting it
        // empties that list.
        signInAs(ravi.kit.account)
        val requests = open(R.id.connectionsFragment)
        requests.row(R.id.incomingList, "Asha").findViewById<View>(R.id.primaryButton).performClick()
        TestApp.await { requests.rows(R.id.incomingList).isEmpty() }

        // Opened from the connection's row, the profile removes the connection after confirming.
        requests.row(R.id.connectionList, "Asha").findViewById<View>(R.id.textBlock).performClick()
        val profile = awaitScreen(R.id.personProfileFragment)
        TestApp.await { profile.text(R.id.displayName) == "Asha" && profile.shows(R.id.removeButton) && profile.findViewById<View>(R.id.removeButton).isEnabled }
        // Connected, he sees her moment for her people on her profile.
        TestApp.await { profile.rows(R.id.momentList).any { it.findViewById<TextView>(R.id.text)?.text == said } }
        profile.tap(R.id.removeButton)
        confirm()
        toasted(R.string.social_connection_removed)
        TestApp.await { !profile.shows(R.id.removeButton) }
        assertTrue(TestApp.run { social.connections() }.ok().isEmpty())
    }

    @Test
    fun requestsDeclinedAndCancelledInvitesMadeAndOneRevokedTheCopiedOneRedeemedByTheOther() {
        val ravi = Person("Ravi")
        val mina = Person("Mina")
        // startAsAsha launches the app and returns Asha's id; Mina's call with it puts Mina in
        // Asha's incoming list. The app's call with Ravi's id puts Ravi in her outgoing list. The
        // two clicks below decline Mina and cancel the request to Ravi.
        runBlocking { mina.repo.ignoreRequest(startAsAsha()).ok() }
        TestApp.run { social.ignoreRequest(ravi.id) }.ok()
        val mine = open(R.id.connectionsFragment)
        mine.row(R.id.incomingList, "Mina").findViewById<View>(R.id.secondaryButton).performClick()
        TestApp.await { mine.shows(R.id.incomingEmpty) } // each action reloads the lists; a slower earlier reload would show Ravi again
        mine.row(R.id.outgoingList, "Ravi").findViewById<View>(R.id.secondaryButton).performClick()
        TestApp.await { mine.shows(R.id.incomingEmpty) && mine.shows(R.id.outgoingEmpty) }
        assertEquals(string(R.string.social_outgoing_empty), mine.text(R.id.outgoingEmpty))
        // Both other sides are checked on the backend too: Mina has nothing sent and Ravi has no
        // followers.
        assertTrue(runBlocking { mina.repo.listSent().ok().isEmpty() && ravi.repo.listFollowers().ok().isEmpty() })
        mine.tap(R.id.createInviteButton)
        // Each create opens a dialog, and either button leaves a new invite row. Here the negative
        // button puts the code on the clipboard, and the neutral one below only closes.
        confirm(DialogInterface.BUTTON_NEGATIVE) // copy
        val code = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        TestApp.await { mine.rows(R.id.inviteList).size == 1 }
        mine.tap(R.id.createInviteButton)
        confirm(DialogInterface.BUTTON_NEUTRAL) // done
        TestApp.await { mine.rows(R.id.inviteList).size == 2 }
        // Revoking the last row leaves one invite; Ravi's redemption below succeeds with the
        // copied code, so the copied invite is the one left.
        mine.rows(R.id.inviteList).last().findViewById<View>(R.id.secondaryButton).performClick() // revoke
        TestApp.await { mine.rows(R.id.inviteList).size == 1 }

        signInAs(ravi.kit.account)
        val theirs = open(R.id.connectionsFragment)
        // Waits until the loaded content shows before using the redeem field.
        TestApp.await { theirs.shows(R.id.contentBlock) }
        theirs.type(R.id.redeemInput, code)
        theirs.tap(R.id.redeemButton)
        // Redeeming connects at once: the toast names Asha and her row appears in his connection
        // list.
        toasted(R.string.social_connected_with, "Asha")
        theirs.row(R.id.connectionList, "Asha")
    }

    @Test
    fun muteReportAndBlockAPersonThenUndoAndSeeTheReportInMyReports() {
        val ravi = Person("Ravi")
        startAsAsha()
        var profile = openProfile(ravi)
        profile.tap(R.id.muteButton)
        toasted(R.string.social_muted_message)
        assertEquals(R.id.personProfileFragment, destination) // muting leaves the profile open
        profile.tap(R.id.reportPersonButton)
        // The report dialog's neutral button opens the guidelines. After Back, the profile view is
        // taken again from awaitScreen rather than reused.
        confirm(DialogInterface.BUTTON_NEUTRAL) // the guidelines
        awaitScreen(R.id.guidelinesFragment)
        activity.onBackPressedDispatcher.onBackPressed()
        profile = awaitScreen(R.id.personProfileFragment)
        profile.tap(R.id.reportPersonButton)
        confirm() // no reason picked
        toasted(R.string.error_selection_required)
        // "Something else" asks for a note, which goes with the report.
        profile.tap(R.id.reportPersonButton)
        // Picks OTHER by its position in reasonsFor(PERSON), taken as the dialog's order.
        // Confirming then opens a second dialog with a text field for the note.
        pick(ReportReason2.reasonsFor(ReportTarget.PERSON).indexOf(ReportReason2.OTHER))
        confirm()
        (dialog().window!!.decorView.find { it is android.widget.EditText } as TextView).text = "Keeps messaging my sister"
        confirm()
        toasted(R.string.report_sent)
        // The note is read from the backend's stored report on Ravi's id, so it was sent and not
        // only typed.
        assertEquals("Keeps messaging my sister", TestBackend.server.social.reports.single { it.case.targetId == ravi.id }.note)
        profile.tap(R.id.blockButton)
        confirm()
        TestApp.await { destination != R.id.personProfileFragment } // blocking closes the profile

        val lists = open(R.id.blockedMutedFragment)
        // Unmuting needs no confirmation; unblocking below asks for one before the blocked list
        // empties.
        lists.row(R.id.mutedList, "Ravi").findViewById<View>(R.id.primaryButton).performClick()
        TestApp.await { lists.shows(R.id.mutedEmpty) }
        assertEquals(string(R.string.social_muted_empty), lists.text(R.id.mutedEmpty))
        lists.row(R.id.blockedList, "Ravi").findViewById<View>(R.id.primaryButton).performClick()
        confirm()
        TestApp.await { lists.shows(R.id.blockedEmpty) }
        assertTrue(TestApp.run { social.muted().ok().isEmpty() && social.blocked().ok().isEmpty() })

        // My reports is reached from the More tab's community list, where Asha's single report
        // shows the person label and the received status.
        val mine = fromMore(R.id.communityList, R.string.my_reports_title, R.id.myReportsFragment)
        val report = TestApp.await { mine.rows(R.id.reportList).singleOrNull() }
        assertTrue(report.findViewById<TextView>(R.id.title).text.startsWith(string(R.string.my_reports_person)))
        assertTrue(report.findViewById<TextView>(R.id.subtitle).text.startsWith(string(R.string.my_reports_received)))
    }

    /**
     * Taps the date field of the shown screen, then lets TestApp.pickBirthDate choose the date in
     * the picker it opened.
     */
    private fun pickBirthDate(date: LocalDate) {
        shown().tap(R.id.dateOfBirthInput)
        TestApp.pickBirthDate(activity, "profile_date_of_birth", date)
    }

    @Test
    fun anAccountWithoutAConfirmedAgeIsAskedForItFirstThenSetsUpItsProfile() {
        // Launch is done by hand rather than through start, because the birth date must be cleared
        // and onboarding marked done before the app starts.
        val mina = TestApp.signIn("Mina").also { it.dateOfBirth = null } // an account from before birth dates were asked
        TestApp.run { TestApp.app.container.onboardingRepository.markOnboardingCompleted() }
        activity = TestApp.launch().get()
        // Today's moments are refused until her age is confirmed: the app opens the age step by itself.
        val age = awaitScreen(R.id.profileSetupFragment)
        TestApp.await { age.shows(R.id.ageCard) }
        // Seventeen years back is refused with the under-age error on the field. Twenty years back
        // is accepted and stored on the account as an ISO date string.
        pickBirthDate(LocalDate.now().minusYears(17))
        age.tap(R.id.confirmAgeButton)
        assertEquals(string(R.string.error_under_age), age.findViewById<TextInputLayout>(R.id.dateOfBirthLayout).error)
        pickBirthDate(LocalDate.now().minusYears(20))
        age.tap(R.id.confirmAgeButton)
        TestApp.await { destination == R.id.todayFragment } // the age step closes once confirmed
        assertEquals(LocalDate.now().minusYears(20).toString(), mina.dateOfBirth)

        val people = open(R.id.connectionsFragment)
        // With her age confirmed but no profile, the people screen shows the make-profile block.
        // The setup screen then shows the form without the age card.
        TestApp.await { people.shows(R.id.noProfileBlock) }
        people.tap(R.id.makeProfileButton)
        val setup = awaitScreen(R.id.profileSetupFragment)
        TestApp.await { setup.shows(R.id.formBlock) && !setup.shows(R.id.ageCard) }

        val handle = "mina" + nextPhone().takeLast(4)
        setup.type(R.id.handleInput, handle)
        // A bio with a web address is refused with the link error on the bio field. A plain bio
        // saves, and the form returns to the people screen.
        setup.type(R.id.bioInput, "see www.example.com")
        setup.tap(R.id.saveButton)
        assertEquals(string(R.string.social_problem_link), setup.findViewById<TextInputLayout>(R.id.bioLayout).error)
        setup.type(R.id.bioInput, "hello")
        setup.tap(R.id.saveButton)
        toasted(R.string.social_profile_saved)
        // The saved handle is read back through the app's repository as the account's profile.
        assertEquals(handle, TestApp.run { social.listBlocked() }.ok()!!.handle)
        awaitScreen(R.id.connectionsFragment) // saved, the form goes back to where it was opened
    }

    @Test
    fun aMessageThatHitsTheLexiconShowsTheNudgeBeforeItIsShared() {
        val ravi = Person("Ravi")
        // connect links the two accounts directly on the backend, with no screens. Ravi then posts
        // a COMMUNITY moment, and the conversation opens as a reply to it.
        connect(TestBackend.server, start("Asha").id, ravi.kit.account.id)
        val moment = runBlocking {
            RemoteMomentRepository(ravi.kit.api<MomentApi>(), ravi.kit.client, TestBackend.server.url)
                .submit(MomentDraft(MomentKind.SAY, MomentAudience.COMMUNITY, "Anyone seen a blue umbrella?", null, null, null, null, null)).ok()
        }
        val chat = open(R.id.conversationFragment, bundleOf("replyToMoment" to moment.id, "replyToName" to "Ravi"))
        // This text is expected to be flagged, so send shows the care nudge and keeps the input.
        // The neutral button shares it, after which the input clears and one message row shows.
        chat.type(R.id.input, "you blorp")
        chat.tap(R.id.sendButton)
        assertEquals(string(R.string.nudge_care_title), dialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals("you blorp", chat.text(R.id.input)) // nothing sent yet
        val nudge = dialog().findViewById<TextView>(android.R.id.message)!!.text
        assertTrue(nudge.toString(), nudge.endsWith("”") && "“" in nudge) // the flagged words, quoted
        confirm(DialogInterface.BUTTON_NEUTRAL) // share anyway
        TestApp.await { chat.text(R.id.input).isEmpty() && chat.rows(R.id.messages).size == 1 }
    }

    @Test
    fun socialStandingShowsAPauseAndItsReviewIsAsked() {
        start("Asha")
        // A fresh reporter files a harassment report on Asha's profile and a fresh moderator
        // pauses her posting, so her You screen shows a standing notice.
        val ashaId = TestApp.run { social.saveProfile(ProfileInput("asha" + nextPhone().takeLast(4), "")) }.ok().publicId
        val reporter = kit()
        runBlocking { RemoteReportRepository(reporter.api<ReportApi>(), reporter.client).createReport(ReportTarget.PERSON, ashaId, ReportReason2.HARASSMENT, null).ok() }
        val mod = kit().also { it.account.roles += "MODERATOR" }
            .let { RemoteContentModerationRepository(it.api<ContentModerationApi>(), it.client, TestBackend.server.url) }
        val case = runBlocking { mod.openCases().ok().last { it.target == ReportTarget.PERSON && it.topReason == ReportReason.HARASSMENT } }
        runBlocking { mod.act(case.caseId, ModerationAction.PERSON_PAUSE_POSTING, ReportReason.HARASSMENT).ok() }

        val you = open(R.id.youFragment)
        TestApp.await { you.shows(R.id.standingNotice) && you.shows(R.id.standingReviewButton) }
        you.tap(R.id.standingReviewButton)
        // Shown asked, and the reloaded standing offers no second review.
        toasted(R.string.review_asked)
        TestApp.await { !you.shows(R.id.standingReviewButton) && you.text(R.id.standingLine).endsWith(string(R.string.review_waiting)) }
        // The review request appears as an appeal on the same case. Overturning it leaves no pause
        // in the result of the app's report repository.
        val appeal = TestApp.await { runBlocking { mod.openAppeals().ok() }.singleOrNull { it.caseId == case.caseId } }
        runBlocking { mod.decideAppeal(appeal.appealId, overturn = true).ok() }
        assertNull(TestApp.run { TestApp.app.container.reportRepository.submit() }.ok().pause)
    }

    @Test
    fun profilePhotoPickedOnTheJournalIsUploadedThenRemoved() {
        val ashaId = startAsAsha()
        // Asha's stored profile on the backend, read directly to watch the photo bytes arrive and
        // then go.
        val asha = TestBackend.server.social.profiles.values.single { it.publicId == ashaId }
        val you = open(R.id.youFragment)
        val file = java.io.File(TestApp.app.cacheDir, "face.jpg")
        // A real 64 by 48 JPEG is written to the cache, so the upload has image bytes to send.
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", file)
        // The tap is repeated on each await round until a dialog is showing.
        TestApp.await { you.tap(R.id.photoBlock); ShadowDialog.getLatestDialog()?.isShowing }
        confirm() // add
        // The photo picker is a host that is not here: the test answers its request with the file.
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        val stored = TestApp.await { asha.photoBytes }
        assertTrue(stored.isNotEmpty())
        // The photo dialog is tapped open again until it has a shown neutral button, the remove
        // choice, which the test waits for after the upload.
        TestApp.await { you.tap(R.id.photoBlock); (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL)?.isShown }
        confirm(DialogInterface.BUTTON_NEUTRAL) // remove
        TestApp.await { asha.photo == null }
    }
}
