/*
 * Runs without Play Services to check that FusedLocationProvider takes its fix from
 * LocationManager. The test grants fine location, enables location and the GPS provider, then
 * starts fusedFix in an unconfined coroutine, so the request runs until it suspends waiting for a
 * fix. A simulated GPS location is then pushed, and idling the main looper delivers it, which
 * completes the deferred. The assertions check that latitude, longitude, accuracy, source and time
 * are carried over unchanged.
 */
package com.calvara.app.core.location

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // CalvaRaApp is not in the build yet
class FusedLocationProviderTest {
    @OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
    @Test
    fun withoutPlayServicesTheLocationManagerGivesTheFix() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).setLocationEnabled(true)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // With no Play Services in the Robolectric environment, isServicesAvailable reports false,
        // so the fallback path is the one exercised.
        val provider = FusedLocationProvider(app)
        assertFalse(provider.isServicesAvailable())

        // Unconfined runs the coroutine on this thread up to its first suspension, so the location
        // request is in place before simulateLocation. getCompleted below throws if the fix has
        // not arrived by then.
        val fix = GlobalScope.async(Dispatchers.Unconfined) {
            FusedLocationProvider.fusedFix(provider, null, LocationTimeouts.FRESH_MAX_AGE_MILLIS, LocationTimeouts.TIMEOUT_MILLIS, true)
        }
        shadowOf(manager).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 12.9716
                longitude = 77.5946
                accuracy = 8f
                time = 1_700_000_000_000
                // Stamps the fix with the current elapsed-realtime time, so its age is measured
                // from now against the max-age argument passed to fusedFix.
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            },
        )
        // Delivers the queued location callback on the main looper, which resumes the coroutine.
        shadowOf(Looper.getMainLooper()).idle()

        val got = (fix.getCompleted() as FixResult.Fix).fix
        assertEquals(12.9716, got.latitude, 0.0)
        assertEquals(77.5946, got.longitude, 0.0)
        assertEquals(8f, got.accuracyMeters)
        assertEquals(LocationSource.GPS, got.source)
        // The recorded time is the Location's wall-clock time (1_700_000_000_000 ms), not the
        // elapsed-realtime stamp.
        assertEquals(1_700_000_000_000, got.recordedAt.toEpochMilli())
    }
}
