package com.calvara.app.safety

import android.Manifest
import android.app.Application
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.widget.EditText
import android.widget.TextView
import backend.Contact
import backend.loggedCode
import backend.safety
import com.calvara.app.MainActivity
import com.calvara.app.R
import com.calvara.app.feature.emergency.entry.SosEntryActivity
import com.calvara.app.feature.emergency.entry.SosTileService
import com.calvara.app.testing.TestApp
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The SOS screen driven as a person does, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowSosTile::class])
class SosScreenTest {
    @After
    fun end() = TestApp.end()

    private val b get() = TestApp.backend

    /** The phone's location host: permission given, GPS on, one fix fed to the platform's LocationManager. */
    private fun locationHere() {
        val app = TestApp.app as Application
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).setLocationEnabled(true)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        fix()
    }

    private fun fix() = shadowOf((TestApp.app as Application).getSystemService(LocationManager::class.java)).simulateLocation(
        Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 12.9716; longitude = 77.5946; accuracy = 8f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        },
    )

    private fun MainActivity.tap(id: Int) {
        TestApp.await { findViewById<android.view.View>(id)?.takeIf { it.isShown && it.isEnabled } }.performClick()
        TestApp.idle()
    }

    private fun countdownRuns() = repeat(7) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }

    private fun open(): MainActivity {
        val activity = TestApp.launch().get()
        TestApp.await { activity.navController.currentDestination?.id?.takeIf { it != R.id.splashFragment } }
        return activity
    }

    @Test
    fun sosFromTheHubReachesTheCircleAndEndsSafe() {
        val me = TestApp.signIn()
        // Someone with an account of their own in my safety circle.
        val friend = b.newAccount(TestApp.newPhone()).also { it.name = "Ravi" }
        val contact = Contact(b.nextId(), me.id).apply { name = "Ravi"; phone = friend.phone; primary = true }
        b.safety.contacts[contact.id] = contact
        locationHere()

        val activity = open()
        activity.navController.navigate(R.id.safetyFragment)
        activity.tap(R.id.sosTile)
        TestApp.await { ShadowDialog.getLatestDialog()?.findViewById<android.view.View>(R.id.startButton) }.performClick()
        TestApp.idle()
        assertEquals(R.id.emergencyFragment, activity.navController.currentDestination?.id)
        activity.tap(R.id.startButton)
        countdownRuns()

        val sos = TestApp.await { b.safety.emergencies.values.firstOrNull { it.ownerId == me.id } }
        assertEquals("ACTIVE", sos.status)
        TestApp.await { activity.text("Ravi") }

        activity.tap(R.id.safeButton)
        TestApp.await { sos.status == "RESOLVED" }
        TestApp.await { activity.findViewById<TextView>(R.id.endedTitle)?.takeIf { it.isShown } }
    }

    @Test
    fun sosStartedOnAnotherPhoneEndsSafeWithTheCodeAndShowsInHistory() {
        val me = TestApp.signIn()
        // My other phone starts an SOS.
        val other = b.openSession(b.accounts[me.id]!!)
        OkHttpClient().newCall(Request.Builder().url(b.url + "api/emergencies")
            .header("Authorization", "Bearer " + other.accessToken)
            .post("""{"triggerType":"MANUAL","clientRef":"other-phone"}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        val sos = b.safety.emergencies.values.single { it.ownerId == me.id }

        val activity = open()
        activity.navController.navigate(R.id.emergencyFragment)
        activity.tap(R.id.safeButton)
        // Ending it here takes the code the server sent.
        val dialog = TestApp.await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        val code = TestApp.await { b.loggedCode("account ${me.id}") }
        dialog.findViewById<EditText>(android.R.id.edit)?.setText(code) ?: findEdit(dialog.window!!.decorView)!!.setText(code)
        (dialog as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        TestApp.await { sos.status == "RESOLVED" }

        activity.tap(R.id.doneButton)
        activity.navController.navigate(R.id.emergencyHistoryFragment)
        TestApp.await { activity.findViewById<android.view.View>(R.id.eventStarted) }
    }

    @Test
    fun theTileAndTheShortcutOpenSosAndStartIt() {
        TestApp.signIn()
        // The system's part: the tile is tapped and the activity it hands over starts.
        val tile = Robolectric.buildService(SosTileService::class.java).create().get()
        tile.onClick()
        val handedOver = shadowOf(TestApp.app as Application).nextStartedActivity
        assertEquals(SosEntryActivity::class.java.name, handedOver.component?.className)
        Robolectric.buildActivity(SosEntryActivity::class.java, handedOver).setup()
        val toMain = shadowOf(TestApp.app as Application).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toMain.component?.className)

        val activity = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        TestApp.await { activity.navController.currentDestination?.id == R.id.emergencyFragment }
        val count = TestApp.await { activity.findViewById<TextView>(R.id.countdownNumber)?.takeIf { it.isShown } }
        // Counting down from 5 (a loaded machine may already be a second on).
        assertTrue(count.text.toString(), count.text.toString() in listOf("5", "4", "3"))
        activity.tap(R.id.cancelCountdownButton)
        assertTrue(activity.findViewById<android.view.View>(R.id.startButton).isShown)

        // The launcher shortcut goes through the same activity.
        val shortcut = Intent(Intent.ACTION_VIEW).setClassName(TestApp.app, SosEntryActivity::class.java.name)
        Robolectric.buildActivity(SosEntryActivity::class.java, shortcut).setup()
        assertEquals(MainActivity::class.java.name, shadowOf(TestApp.app as Application).nextStartedActivity.component?.className)
    }

    private fun findEdit(v: android.view.View): EditText? = v.find { it is EditText } as EditText?
}

/** The system UI's part of a tile tap: it starts the activity the tile hands over. */
@org.robolectric.annotation.Implements(android.service.quicksettings.TileService::class)
class ShadowSosTile {
    @org.robolectric.annotation.Implementation
    fun startActivityAndCollapse(pending: android.app.PendingIntent) = pending.send()
}
