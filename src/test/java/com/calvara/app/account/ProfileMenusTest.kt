/*
 * Starts the whole app signed in with onboarding done, walks Today to You to More through the
 * bottom bar, and then works the menus by the text each row shows. Rows are found by text match up
 * to the nearest clickable view, so a header with the same label is skipped. Every tap waits for
 * the nav controller to reach the expected destination, and back presses wait to return to the
 * screen they left. The tests finally check the backend or the app's repositories to see that a
 * choice was stored.
 */
package com.calvara.app.account

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.chat.ConversationTarget
import backend.auth
import com.calvara.app.MainActivity
import com.calvara.app.R
import com.calvara.app.core.network.ApiResult
import com.calvara.app.testing.TestApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.materialswitch.MaterialSwitch

/** The You tab's More menu and the Settings menu, driven from the app's start as a signed-in person does. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class ProfileMenusTest {
    @After
    fun end() = TestApp.end()

    private lateinit var activity: MainActivity
    /**
     * A getter that reads the nav controller anew each time; null until the graph has a current
     * destination.
     */
    private val destination get() = activity.navController.currentDestination?.id

    /** Signs in, starts the app and goes You -> More. */
    private fun openMore(): Long {
        val account = TestApp.signIn()
        // Marks onboarding done before launch, so the start lands on the Today screen that the
        // next wait expects.
        TestApp.run { TestApp.app.container.onboardingRepository.markOnboardingCompleted() }
        activity = TestApp.launch().get()
        TestApp.await { destination == R.id.todayFragment }
        // Setting the selected item drives the same navigation as a tap on the bar.
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.youFragment
        TestApp.await { destination == R.id.youFragment }
        tap(R.string.title_more, R.id.moreFragment)
        // The account id, for tests that check server records keyed by it.
        return account.id
    }

    /** The clickable view (a row or button) that shows [text]; section headers with the same text are passed over. */
    private fun find(root: View, text: String): View? = when {
        // Only a shown TextView whose text matches exactly; the walk up from it returns the first
        // clickable view, itself included, or null so the search goes on to the next child.
        root.isShown && root is TextView && root.text.toString() == text ->
            generateSequence(root as View) { it.parent as? View }.firstOrNull { it.isClickable }
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    /** Taps the row or button showing [text] and waits for [expected] to be the current screen. */
    private fun tap(text: Int, expected: Int) {
        // The string is resolved from its resource, so labels are matched as the current locale
        // shows them.
        TestApp.await { find(activity.window.decorView, activity.getString(text)) }.performClick()
        TestApp.await { destination == expected }
    }

    private fun back(expected: Int) {
        // Goes through the back dispatcher as the system back button would.
        activity.onBackPressedDispatcher.onBackPressed()
        TestApp.await { destination == expected }
    }

    /** Opens each row's screen from [from] and comes back. */
    private fun visit(from: Int, vararg rows: Pair<Int, Int>) = rows.forEach { (row, screen) -> tap(row, screen); back(from) }

    @Test
    fun everyMenuRowOpensItsDestination() {
        openMore()
        visit(R.id.moreFragment, R.string.guidelines_title to R.id.guidelinesFragment, R.string.my_reports_title to R.id.myReportsFragment,
            R.string.title_blocked_muted to R.id.blockedMutedFragment, R.string.profile_privacy_title to R.id.privacyPolicyFragment,
            R.string.profile_about_title to R.id.aboutFragment, R.string.profile_account_title to R.id.accountFragment)
        // Settings is reached from More, and its rows are visited with settingsFragment as the
        // point to return to.
        tap(R.string.profile_settings_title, R.id.settingsFragment)
        visit(R.id.settingsFragment, R.string.settings_account to R.id.accountFragment,
            R.string.settings_safety_circle to R.id.safetyCircleFragment, R.string.settings_emergency_history to R.id.emergencyHistoryFragment,
            R.string.settings_privacy_policy to R.id.privacyPolicyFragment,
            R.string.settings_notifications_in_irl to R.id.notificationSettingsFragment, R.string.settings_about to R.id.aboutFragment,
            R.string.settings_terms to R.id.termsFragment)
        // App permissions hands over to the system's page for this app.
        tap(R.string.settings_app_permissions, R.id.settingsFragment)
        // Robolectric records the started intent instead of starting it; the data Uri's
        // scheme-specific part carries the package name.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", opened.action)
        assertEquals(activity.packageName, opened.data!!.schemeSpecificPart)
    }

    @Test
    fun privateRepliesChoiceIsStoredByTheServer() {
        openMore()
        tap(R.string.private_replies_title, R.id.moreFragment)
        val dialog = TestApp.await { ShadowDialog.getLatestDialog() as? AlertDialog }
        // Picks the third list item; the check below expects it to have stored
        // ConversationTarget.NOBODY.
        dialog.listView.performItemClick(null, 2, 2)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestApp.await { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.private_replies_saved) }
        // Read back through the app's own repository, which asks the server, not from the screen.
        val stored = TestApp.run { TestApp.app.container.repliesRepository.privateReplies() }
        assertEquals(ConversationTarget.NOBODY, (stored as ApiResult.Success).data)
    }

    @Test
    fun aPushSwitchIsStoredByTheServer() {
        val id = openMore()
        tap(R.string.profile_settings_title, R.id.settingsFragment)
        tap(R.string.settings_notifications_in_irl, R.id.notificationSettingsFragment)
        // Found by its label, under the send header and above the phone's own settings.
        val plans = TestApp.await { find(activity.window.decorView, activity.getString(R.string.notifications_plans))?.takeIf { (it as MaterialSwitch).isChecked } }
        val order = listOf(R.id.sendHeader, R.id.plansSwitch, R.id.phoneHeader, R.id.quietSwitch)
        // Sorting the four ids by index in the switch's parent leaves them unchanged only if they
        // already sit in this order.
        assertEquals(order, order.sortedBy { (plans.parent as ViewGroup).indexOfChild(activity.findViewById(it)) })
        plans.performClick()
        // The backend stores switches per account id; plans turns false once the tap is saved.
        TestApp.await { TestApp.backend.auth.push[id]?.get("plans") == false }
    }
}
