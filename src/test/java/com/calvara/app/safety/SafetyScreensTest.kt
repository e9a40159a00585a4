package com.calvara.app.safety

import android.view.View
import backend.safety
import android.view.ViewGroup
import android.widget.TextView
import com.calvara.app.MainActivity
import com.calvara.app.R
import com.calvara.app.testing.TestApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The safety hub, SOS history and SOS detail screens, driven in the running app against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class SafetyScreensTest {
    @After
    fun end() = TestApp.end()

    @Test
    fun hubShowsStatusAndReadyRowsThenHistoryAndDetailShowAPastSos() {
        val me = TestApp.signIn()
        val activity = TestApp.launch().get()
        activity.navController.navigate(R.id.emergencyHistoryFragment)
        TestApp.await { activity.text(activity.getString(R.string.emergency_history_empty_title)) }
        // A past SOS of this account on the server, resolved, with one shared location.
        val b = TestApp.backend
        val sos = backend.Emergency(b.nextId(), me.id, null, "MANUAL", b.now().minusSeconds(600), false)
        sos.points += mapOf("latitude" to 12.97, "longitude" to 77.59, "accuracyMeters" to 8.0, "recordedAt" to b.now().minusSeconds(550).toString())
        sos.status = "RESOLVED"; sos.endedAt = b.now().minusSeconds(300)
        b.safety.emergencies[sos.id] = sos

        activity.navController.navigate(R.id.safetyFragment)
        TestApp.await { activity.text("All quiet") }
        assertTrue(activity.text(activity.getString(R.string.safety_center_notice)) != null)
        // The SOS tile opens the hub's SOS prompt.
        activity.text(activity.getString(R.string.feature_sos_title))!!.click()
        val hub = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.fragments.last()
        TestApp.await { hub.childFragmentManager.findFragmentByTag("sos_prompt")?.view?.findViewById<View>(R.id.startButton)?.isShown }
        (hub.childFragmentManager.findFragmentByTag("sos_prompt") as androidx.fragment.app.DialogFragment).dismiss()
        // The ready checklist: no one in the circle yet, with its action.
        TestApp.await { activity.text("Add people to your safety circle") }
        activity.text("Open circle")!!.click()
        TestApp.await { activity.navController.currentDestination?.id == R.id.safetyCircleFragment }
        activity.navController.popBackStack()

        TestApp.await { activity.text("SOS history") }.click()
        val row = TestApp.await { activity.findViewById<View>(R.id.eventStarted) }
        row.click()
        val summary = TestApp.await { activity.findViewById<TextView>(R.id.detailSummary)?.takeIf { it.isShown && it.text.isNotEmpty() } }
        assertTrue(summary.text.toString(), summary.text.contains("Status: Resolved"))
        assertEquals(R.id.emergencyDetailFragment, activity.navController.currentDestination?.id)
        val location = activity.findViewById<TextView>(R.id.detailLocation).text.toString()
        assertTrue(location, location != activity.getString(R.string.detail_no_location))
    }

    private fun View.click() {
        // A tap lands on the nearest clickable view holding this one.
        var v: View? = this
        while (v != null && !v.isClickable) v = v.parent as? View
        checkNotNull(v) { "nothing clickable" }.performClick()
        TestApp.idle()
    }
}

/** The shown view whose text is [text], if any. */
fun MainActivity.text(text: String): View? = window.decorView.find { it is TextView && it.isShown && it.text.toString() == text }

fun View.find(match: (View) -> Boolean): View? {
    if (match(this)) return this
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(match)?.let { return it }
    return null
}
