package com.calvara.app.safety

import android.Manifest
import android.app.Application
import android.content.Intent
import android.location.Location
import android.net.Uri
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
import com.calvara.app.core.tracking.SafetyTrackingService
import com.calvara.app.feature.emergency.entry.SosEntryActivity
import com.calvara.app.feature.emergency.entry.SosTileService
import com.calvara.app.feature.emergency.location.LocationSharingStatus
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
@Config(shadows = [ShadowSosTile::class, ShadowPlayServices::class, ShadowFusedHost::class])
class SosScreenTest {
    @After
    fun end() {
        ShadowPlayServices.available = true
        TestApp.end()
    }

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
        smsApp()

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
        // Where I am reaches the server while the SOS runs.
        val point = TestApp.await { fix(); sos.points.firstOrNull() }
        assertEquals(12.9716, point["latitude"])

        // I text Ravi from the circle list, then call the emergency number (the dial prompt is recorded).
        activity.tap(R.id.memberTextButton)
        assertEquals("smsto:" + Uri.encode(friend.phone), started(Intent.ACTION_SENDTO).dataString)
        activity.tap(R.id.callEmergencyButton)
        assertEquals(Uri.parse("tel:" + activity.getString(R.string.emergency_number)), started(Intent.ACTION_DIAL).data)
        TestApp.await { sos.escalations.isNotEmpty() }

        // Away from it, the "Emergency in progress" banner opens the SOS again.
        activity.navController.navigate(R.id.todayFragment)
        activity.tap(R.id.activeEmergencyBanner)
        assertEquals(R.id.emergencyFragment, activity.navController.currentDestination?.id)

        activity.tap(R.id.safeButton)
        TestApp.await { sos.status == "RESOLVED" }
        TestApp.await { activity.findViewById<TextView>(R.id.endedTitle)?.takeIf { it.isShown } }
        // Tell my circle I'm OK: Ravi, who had the SOS text, gets the all-clear in the SMS app.
        activity.tap(R.id.tellOkButton)
        val list = TestApp.await { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.listView }
        list.performItemClick(null, 0, 0)
        assertEquals("smsto:" + Uri.encode(friend.phone), started(Intent.ACTION_SENDTO).dataString)
        // The SOS's details name the dial prompt among what happened.
        activity.navController.navigate(R.id.emergencyDetailFragment, androidx.core.os.bundleOf("emergencyId" to sos.id))
        TestApp.await { activity.findViewById<TextView>(R.id.detailTimeline)?.text?.contains(activity.getString(R.string.reason_dial_prompt)) }
    }

    /** The next activity started with [action] (permission requests and the like are started too). */
    private fun started(action: String): Intent =
        TestApp.await { generateSequence { shadowOf(TestApp.app as Application).nextStartedActivity }.firstOrNull { it.action == action } }

    /** The phone has an SMS app (a host that is not here): SmsLauncher checks one can take the message. */
    private fun smsApp() {
        val sms = android.content.ComponentName("sms.app", "sms.app.Compose")
        shadowOf((TestApp.app as Application).packageManager).run {
            addActivityIfNotPresent(sms)
            addIntentFilterForActivity(sms, android.content.IntentFilter(Intent.ACTION_SENDTO).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("smsto") })
        }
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

        // This phone has location switched off and not allowed.
        val manager = (TestApp.app as Application).getSystemService(LocationManager::class.java)
        shadowOf(manager).setLocationEnabled(false)
        val screen = TestApp.launch()
        val activity = screen.get()
        activity.navController.navigate(R.id.emergencyFragment)
        // The location card asks for the permission; I refuse it for good, so it opens the app's settings instead.
        val action = TestApp.await { activity.findViewById<TextView>(R.id.locationActionButton)?.takeIf { it.isShown && it.text == activity.getString(R.string.action_allow_location) } }
        action.performClick()
        val asked = shadowOf(activity).lastRequestedPermission
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in asked.requestedPermissions)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { -1 })
        TestApp.await { action.text == activity.getString(R.string.action_open_settings) }
        action.performClick()
        assertEquals(Uri.fromParts("package", activity.packageName, null), started(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).data)
        // I allow it there and come back: the card now asks to turn location on.
        shadowOf(TestApp.app as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        screen.pause().resume()
        TestApp.await { action.text == activity.getString(R.string.action_turn_on_location) }
        action.performClick()
        started(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)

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
    fun theTrackingServiceStartsOnlyOnceLocationIsAllowed() {
        TestApp.signIn()
        val screen = TestApp.launch()
        val activity = screen.get()
        activity.navController.navigate(R.id.emergencyFragment)
        activity.tap(R.id.startButton)
        countdownRuns()
        // Location is not allowed: the card asks for it, and no tracking service is started (it could not go foreground).
        TestApp.await { activity.findViewById<TextView>(R.id.locationActionButton)?.takeIf { it.isShown && it.text == activity.getString(R.string.action_allow_location) } }
        TestApp.idle()
        assertTrue(trackingStarts().isEmpty())
        locationHere()
        screen.pause().resume()
        TestApp.await { trackingStarts().isNotEmpty() }
    }

    private fun trackingStarts() = generateSequence { shadowOf(TestApp.app as Application).nextStartedService }
        .filter { it.component?.className == SafetyTrackingService::class.java.name }.toList()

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

    @Test
    fun locationThatBecomesUnavailableDuringAnSosRaisesTheExpiredState() {
        TestApp.signIn()
        locationHere()
        val screen = TestApp.launch()
        val activity = screen.get()
        activity.navController.navigate(R.id.emergencyFragment)
        activity.tap(R.id.startButton)
        countdownRuns()
        val sharing = TestApp.app.container.emergencyLocationSharing
        TestApp.await { fix(); sharing.state.value.status == LocationSharingStatus.AVAILABLE }
        // Play services go away and location is narrowed to approximate: back on the screen, sharing restarts without location.
        ShadowPlayServices.available = false
        shadowOf(TestApp.app as Application).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        screen.pause().resume()
        TestApp.await {
            ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text == activity.getString(R.string.session_sign_in_to_sync_title) }
        }
    }

    private fun findEdit(v: android.view.View): EditText? = v.find { it is EditText } as EditText?
}

/** Google Play services' part: they are on this phone (the app's fused location stream needs them, it has no other). */
@org.robolectric.annotation.Implements(com.google.android.gms.common.GoogleApiAvailability::class)
class ShadowPlayServices {
    @org.robolectric.annotation.Implementation
    fun isGooglePlayServicesAvailable(context: android.content.Context) =
        if (available) com.google.android.gms.common.ConnectionResult.SUCCESS else com.google.android.gms.common.ConnectionResult.SERVICE_MISSING

    companion object {
        var available = true
    }
}

/** The fused location host: hands the app's LocationCallback what the platform LocationManager gets (the test feeds it). */
@org.robolectric.annotation.Implements(com.google.android.gms.location.LocationServices::class)
class ShadowFusedHost {
    companion object {
        @JvmStatic
        @org.robolectric.annotation.Implementation
        fun getFusedLocationProviderClient(context: android.content.Context): com.google.android.gms.location.FusedLocationProviderClient {
            val manager = context.getSystemService(LocationManager::class.java)
            val listeners = HashMap<Any, android.location.LocationListener>()
            val type = com.google.android.gms.location.FusedLocationProviderClient::class.java
            return java.lang.reflect.Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, method, args ->
                when (method.name) {
                    "requestLocationUpdates" -> {
                        val callback = args[1] as com.google.android.gms.location.LocationCallback
                        val listener = android.location.LocationListener { callback.onLocationResult(com.google.android.gms.location.LocationResult.create(listOf(it))) }
                        listeners[callback] = listener
                        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener, args[2] as Looper)
                    }
                    "removeLocationUpdates" -> listeners.remove(args[0])?.let(manager::removeUpdates)
                    "hashCode" -> return@newProxyInstance System.identityHashCode(self)
                    "equals" -> return@newProxyInstance self === args[0]
                }
                if (method.returnType == com.google.android.gms.tasks.Task::class.java) com.google.android.gms.tasks.Tasks.forResult(null) else null
            } as com.google.android.gms.location.FusedLocationProviderClient
        }
    }
}

/** The system UI's part of a tile tap: it starts the activity the tile hands over. */
@org.robolectric.annotation.Implements(android.service.quicksettings.TileService::class)
class ShadowSosTile {
    @org.robolectric.annotation.Implementation
    fun startActivityAndCollapse(pending: android.app.PendingIntent) = pending.send()
}
