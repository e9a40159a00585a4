/*
 * Gives the app its location: whether location is on, the permission level, a stream of fixes and
 * single fixes. A single fix (fusedFix) checks permission, then the location switch, then tries
 * the fused client's last location and only then asks for a current location under a timeout.
 * Without Google Play services, the current location comes from the platform LocationManager,
 * using the GPS or network provider. Raw Location objects become LocationFix through
 * toLocationFix, and exceptions become LocationError through toLocationError.
 */
package com.calvara.app.core.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.os.CancellationSignal
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import java.time.Instant

/**
 * The app's [LocationProvider]: the fused client of Google Play services where they are present,
 * the platform [LocationManager] for a single fix where they are not.
 */
class FusedLocationProvider(context: Context) : LocationProvider {
    private val appContext = context.applicationContext
    /**
     * Null when the system gives no LocationManager; isAvailable then reports false, so fusedFix
     * stops before the platform path that needs it.
     */
    private val locationManager: LocationManager? = appContext.getSystemService(LocationManager::class.java)
    /**
     * Built on first use; fusedFix reaches it through clientOf only when no client is passed in
     * and isServicesAvailable is true.
     */
    private val client: FusedLocationProviderClient by lazy { createClient() }

    internal fun createClient(): FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(appContext)

    /** Location is switched on in system settings. */
    override fun isAvailable(): Boolean = locationManager?.let(LocationManagerCompat::isLocationEnabled) == true

    /**
     * Fine permission wins over coarse, so with both granted the result is PRECISE; with neither
     * it is NONE, which fusedFix turns into PERMISSION_DENIED.
     */
    override fun getPrecision(): LocationPrecision = when {
        granted(Manifest.permission.ACCESS_FINE_LOCATION) -> LocationPrecision.PRECISE
        granted(Manifest.permission.ACCESS_COARSE_LOCATION) -> LocationPrecision.APPROXIMATE
        else -> LocationPrecision.NONE
    }

    /**
     * The stream's body is updatesFlowBlock, given this provider, the interval and
     * FRESH_MAX_AGE_MILLIS.
     */
    override fun observeFixes(intervalMillis: Long): Flow<FixResult> =
        callbackFlow { updatesFlowBlock(this@FusedLocationProvider, intervalMillis, LocationTimeouts.FRESH_MAX_AGE_MILLIS) }

    fun isServicesAvailable(): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(appContext) == ConnectionResult.SUCCESS

    /**
     * Accuracy is null when the Location has none; "fused", GPS and network map to their sources
     * and any other provider string to UNKNOWN; location.time is read as epoch milliseconds.
     */
    fun toLocationFix(location: Location): LocationFix = LocationFix(
        location.latitude,
        location.longitude,
        if (location.hasAccuracy()) location.accuracy else null,
        when (location.provider) {
            "fused" -> LocationSource.FUSED
            LocationManager.GPS_PROVIDER -> LocationSource.GPS
            LocationManager.NETWORK_PROVIDER -> LocationSource.NETWORK
            else -> LocationSource.UNKNOWN
        },
        Instant.ofEpochMilli(location.time),
    )

    /**
     * A SecurityException gives PERMISSION_DENIED, a Play services ApiException gives
     * SERVICES_UNAVAILABLE, and every other exception gives NO_FIX.
     */
    fun toLocationError(exception: Exception): LocationError = when (exception) {
        is SecurityException -> LocationError.PERMISSION_DENIED
        is ApiException -> LocationError.SERVICES_UNAVAILABLE
        else -> LocationError.NO_FIX
    }

    /** Logs the failure's type only, never a message that could hold coordinates. */
    fun safeError(tag: String, error: Throwable) {
        // The log line carries the caller's tag and the exception's simple class name.
        Log.w(TAG, "$tag failed: ${error.javaClass.simpleName}")
    }

    private fun granted(permission: String) =
        ContextCompat.checkSelfPermission(appContext, permission) == PackageManager.PERMISSION_GRANTED

    companion object {
        private const val TAG = "FusedLocationProvider"

        /**
         * Lets the companion's fusedFix reach the private lazy client, building it on the first
         * call.
         */
        @JvmStatic
        fun clientOf(provider: FusedLocationProvider): FusedLocationProviderClient = provider.client

        /**
         * One fix: from the fused [client] (by default the provider's own, where Google Play
         * services are available) the last location when at most [maxAgeMillis] old, else a
         * current one; without Google Play services, the platform LocationManager's current
         * location. Nothing within [timeoutMillis] gives NO_FIX.
         */
        @JvmStatic
        suspend fun fusedFix(
            provider: FusedLocationProvider,
            client: FusedLocationProviderClient?,
            maxAgeMillis: Long,
            timeoutMillis: Long,
            precise: Boolean,
        ): FixResult {
            // Permission is checked before the switch, so a user with no location permission gets
            // PERMISSION_DENIED even when location is off.
            if (provider.getPrecision() == LocationPrecision.NONE) return FixResult.Unavailable(LocationError.PERMISSION_DENIED)
            if (!provider.isAvailable()) return FixResult.Unavailable(LocationError.LOCATION_DISABLED)
            // A passed client wins; otherwise the provider's own client, and only when Play
            // services report SUCCESS; a null here means the platform path below.
            val fused = client ?: provider.takeIf { it.isServicesAvailable() }?.let(::clientOf)
            if (fused != null) {
                // Per the doc above, the callbacks resume with the last location only when it is
                // at most maxAgeMillis old; a null falls through to a current-location request.
                val last = suspendCancellableCoroutine<Location?> { cont ->
                    val fresh = FreshLocationCallback(maxAgeMillis, cont)
                    fused.lastLocation
                        .addOnSuccessListener { fresh(it) }
                        .addOnFailureListener(NullLocationOnFailure(cont))
                }
                // This step has no timeout of its own; only the current-location request below is
                // bounded by timeoutMillis.
                if (last != null) return FixResult.Fix(provider.toLocationFix(last))
            }
            // If nothing resumes within timeoutMillis, the block is cancelled and null becomes
            // Unavailable(NO_FIX); with timeoutMillis 10000 and no answer after 10 s, the caller
            // gets NO_FIX.
            return withTimeoutOrNull(timeoutMillis) {
                suspendCancellableCoroutine<FixResult> { cont ->
                    if (fused != null) {
                        val cancel = CancellationTokenSource()
                        // precise asks for high accuracy; otherwise balanced power accuracy.
                        val priority = if (precise) Priority.PRIORITY_HIGH_ACCURACY else Priority.PRIORITY_BALANCED_POWER_ACCURACY
                        val onFix = LocationFixCallback(cont, provider)
                        fused.getCurrentLocation(priority, cancel.token)
                            .addOnSuccessListener { onFix(it) }
                            .addOnFailureListener(FixFailureListener(cont, provider))
                        // On coroutine cancellation, including the timeout, the cause goes to the
                        // listener built on this token source.
                        val onCancel = CancelOnFailureListener(cancel)
                        cont.invokeOnCancellation { onCancel(it) }
                    } else {
                        val signal = CancellationSignal()
                        val acceptor = LocationAcceptor<Location>(cont, provider)
                        // The !! holds because isAvailable returned true above, which needs a
                        // manager; precise picks the GPS provider, otherwise network, and the
                        // answer arrives on the main executor.
                        LocationManagerCompat.getCurrentLocation(
                            provider.locationManager!!,
                            if (precise) LocationManager.GPS_PROVIDER else LocationManager.NETWORK_PROVIDER,
                            signal,
                            ContextCompat.getMainExecutor(provider.appContext),
                        ) { acceptor.accept(it) }
                        // On cancellation, the listener built on this signal receives the cause.
                        val onCancel = CancelSignalListener(signal)
                        cont.invokeOnCancellation { onCancel(it) }
                    }
                }
            } ?: FixResult.Unavailable(LocationError.NO_FIX)
        }
    }
}
