/*
 * Drives the Account screen inside a MainActivity that TestApp launches against the test backend,
 * and checks both the views and the backend's own records. Most tests sign in, launch, and then
 * navigate straight to the account destination instead of tapping there. Each click idles the main
 * looper so its handlers have run before the next check. Confirmation codes are never typed by
 * hand: they are read back from what the backend logged for the account or phone. Dialogs are
 * reached as the latest AlertDialog that is still showing.
 */
package com.calvara.app.account

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import backend.Account
import backend.Member
import backend.auth
import backend.social
import backend.loggedCode
import com.calvara.app.MainActivity
import com.calvara.app.R
import com.calvara.app.testing.TestApp
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The Account screen driven as a person does, in the running app against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class AccountFragmentTest {
    /**
     * JUnit runs this after every test, even one that fails, so TestApp.end always gets its turn
     * before the next test starts.
     */
    @After
    fun end() = TestApp.end()

    /**
     * A getter, so each use reads TestApp.backend at that moment instead of capturing it once when
     * the test object is built.
     */
    private val backend get() = TestApp.backend
    /**
     * Set by openAccount, or directly by the tests that skip it; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: MainActivity
    /**
     * Stays unset in the test that starts signed out, so the code helpers that read account.id
     * must not be used there.
     */
    private lateinit var account: Account

    /** Signs in and opens Account (reached from More in the app). */
    private fun openAccount() {
        // Sign-in is done before launch, so the activity starts only after the account and its
        // session exist.
        account = TestApp.signIn()
        activity = TestApp.launch().get()
        nav().navigate(R.id.accountFragment)
        // The lambda yields null while the button is missing and false while it is hidden.
        TestApp.await { view<View>(R.id.saveNameButton)?.isShown }
    }

    private fun nav() =
        (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController

    /**
     * Searches only the activity's own window, so views inside a dialog must be reached through
     * the dialog; gives null for an id not in the current layout.
     */
    private fun <T : View> view(id: Int): T? = activity.findViewById(id)

    /**
     * An absent id fails at the non-null assertion; idling after the click lets work the click
     * posted run first.
     */
    private fun click(id: Int) = view<View>(id)!!.performClick().also { TestApp.idle() }

    /**
     * Depth-first search that returns the first EditText met, used on a dialog's decor view where
     * the input has no id the test knows.
     */
    private fun View.editText(): EditText? = when (this) {
        is EditText -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).editText() }
        else -> null
    }

    /**
     * A dismissed latest dialog counts as null, so the wait goes on until a dialog that is still
     * showing appears.
     */
    private fun shownDialog() = TestApp.await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }

    /** Types the code the replacement logged for this account into the code dialog and confirms. */
    private fun enterCode() {
        val dialog = shownDialog()
        // The code is looked up under the key "account <id>", the same key AuthAccountTest uses
        // for account codes.
        dialog.window!!.decorView.editText()!!.setText(backend.loggedCode("account ${account.id}"))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestApp.idle()
    }

    @Test
    fun renameAndRejectAnEmptyName() {
        openAccount()
        // A name made only of spaces must be refused on the screen with the required-field error,
        // not sent.
        view<EditText>(R.id.nameInput)!!.setText("   ")
        click(R.id.saveNameButton)
        assertEquals(activity.getString(R.string.error_field_required), view<TextInputLayout>(R.id.nameLayout)!!.error)
        // The wait below passes only once the backend holds this value with leading, trailing and
        // doubled inner spaces removed.
        view<EditText>(R.id.nameInput)!!.setText("  Asha  Iyer ")
        click(R.id.saveNameButton)
        TestApp.await { backend.accounts[account.id]!!.name == "Asha Iyer" }
        // A valid save clears the error left by the rejected attempt.
        assertNull(view<TextInputLayout>(R.id.nameLayout)!!.error)
    }

    @Test
    fun aMembersNameIsLocked() {
        account = TestApp.signIn()
        // The member record is put in place before launch, so the screen loads with it from the
        // start.
        backend.social.members[account.id] = Member(account.id, "MIET123456", "MBA", 2025, "IN_PERSON", backend.now())
        activity = TestApp.launch().get()
        nav().navigate(R.id.accountFragment)
        TestApp.await { view<View>(R.id.nameLayout)?.isShown }
        // Waits for the disabled state rather than checking once, since the screen may apply it
        // after the layout is shown.
        TestApp.await { !view<View>(R.id.nameLayout)!!.isEnabled }
        assertEquals(View.GONE, view<View>(R.id.saveNameButton)!!.visibility)
    }

    @Test
    fun signOutOtherPhonesWithTheCode() {
        openAccount()
        // A second session for the same account, standing in for another phone.
        val other = backend.openSession(account)
        click(R.id.signOutOthersButton)
        enterCode()
        assertEquals("session_revoked", TestApp.await { other.endedReason })
        // This phone goes on with the new tokens the reply carried.
        val token = TestApp.await { TestApp.app.container.currentSession.value?.token?.takeIf { backend.sessionByAccess(it) != null } }
        assertNull(backend.sessionByAccess(token)!!.endedReason)
    }

    @Test
    fun requestThenCancelDeletion() {
        openAccount()
        // Deleting is the last section, under its own title.
        val header = view<ViewGroup>(R.id.deleteHeader)!!
        assertEquals(activity.getString(R.string.account_section_delete), header.findViewById<TextView>(R.id.sectionTitle).text.toString())
        val column = header.parent as ViewGroup
        // Compares the child indices with their sorted copy, so it passes only if the name header,
        // delete header and delete button sit in that order in one parent.
        assertEquals(listOf(R.id.nameHeader, R.id.deleteHeader, R.id.deleteAccountButton).map { column.indexOfChild(view(it)) }.sorted(),
            listOf(R.id.nameHeader, R.id.deleteHeader, R.id.deleteAccountButton).map { column.indexOfChild(view(it)) })
        click(R.id.deleteAccountButton)
        // Requesting deletion goes through the same code dialog as signing out other phones.
        enterCode()
        TestApp.await { view<View>(R.id.cancelDeletionButton)!!.isShown }
        assertEquals(true, backend.auth.deletion.containsKey(account.id))
        assertEquals(View.VISIBLE, view<View>(R.id.deletionNotice)!!.visibility)
        click(R.id.cancelDeletionButton)
        // Cancelling asks for a new code of its own, read fresh from the backend's log.
        enterCode()
        TestApp.await { view<View>(R.id.deleteAccountButton)!!.isShown }
        assertEquals(false, backend.auth.deletion.containsKey(account.id))
        assertEquals(View.GONE, view<View>(R.id.deletionNotice)!!.visibility)
    }

    @Test
    fun revokedSessionShowsTheDialogAndLeadsToLogin() {
        openAccount()
        // Ends the sessions while the screen stays open, so the work the delete button starts runs
        // against a revoked session.
        backend.endSessions(account.id, "session_revoked")
        click(R.id.deleteAccountButton)
        val dialog = shownDialog()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestApp.await { nav().currentDestination?.id == R.id.loginFragment }
    }

    @Test
    fun changePhoneOnTheCodeScreenTakesTheNewNumbersCode() {
        // No sign-in here: the app starts signed out and the account field is never set.
        activity = TestApp.launch().get()
        nav().navigate(R.id.loginFragment)
        TestApp.await { view<View>(R.id.loginButton)?.isShown }
        val first = TestApp.newPhone()
        val second = TestApp.newPhone()
        view<EditText>(R.id.phoneInput)!!.setText(first.removePrefix("+91"))
        click(R.id.loginButton)
        TestApp.await { view<View>(R.id.useAnotherNumberButton)?.isShown }
        click(R.id.useAnotherNumberButton)
        TestApp.await { view<View>(R.id.sendCodeButton)?.isShown }
        view<EditText>(R.id.phoneInput)!!.setText(second.removePrefix("+91"))
        click(R.id.sendCodeButton)
        // Waiting for a code logged under the second number shows the new request went to that
        // number.
        val code = TestApp.await { backend.loggedCode(second) }
        TestApp.await { view<View>(R.id.codeInput)?.isShown }
        // Six digits submit by themselves; the new number has no account yet, so sign-up follows.
        view<EditText>(R.id.codeInput)!!.setText(code)
        TestApp.await { nav().currentDestination?.id == R.id.registerFragment }
    }
}
