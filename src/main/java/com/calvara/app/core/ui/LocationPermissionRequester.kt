/*
 * Requests location permissions for a SafetyFragment and reports the outcome to a
 * SafetyFragmentCallback as a PermissionState. The launcher is registered in init, so the
 * requester must be built while the fragment can still register for results. Results arrive
 * through PermissionResultCallback in the static onPermissionResult. That method updates the
 * requester's denial flags before invoking the callback.
 */
package com.calvara.app.core.ui

import android.Manifest
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import callbacks.PermissionResultCallback
import com.calvara.app.core.location.PermissionState
import com.calvara.app.core.location.PermissionsConfig
import com.calvara.app.feature.safety.ui.SafetyFragment
import com.calvara.app.feature.safety.ui.SafetyFragmentCallback

class LocationPermissionRequester(
    fragment: SafetyFragment,
    callback: SafetyFragmentCallback,
) {

    companion object {
        @JvmStatic
        fun onPermissionResult(
            requester: LocationPermissionRequester,
            callback: SafetyFragmentCallback,
            result: Map<String, Boolean>,
        ) {
            val granted = result["android.permission.ACCESS_FINE_LOCATION"] ?: false
            val granted2 = result["android.permission.ACCESS_COARSE_LOCATION"] ?: false
            val fragment = requester.fragment
            val showRationale = fragment.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
            // Precise beats approximate. With neither granted, a permitted rationale means a plain
            // denial, while no rationale is treated as permanent. For example, fine false and
            // coarse true gives GRANTED_APPROXIMATE whatever the rationale says.
            val permState = when {
                granted -> PermissionState.GRANTED_PRECISE
                granted2 -> PermissionState.GRANTED_APPROXIMATE
                showRationale -> PermissionState.DENIED
                else -> PermissionState.PERMANENTLY_DENIED
            }
            requester.permanentlyDenied = permState == PermissionState.PERMANENTLY_DENIED
            // preciseDeclined changes only for a precise request, except that a precise grant
            // clears it in every case.
            if (requester.requestingPrecise) {
                requester.preciseDeclined = permState != PermissionState.GRANTED_PRECISE
            }
            if (permState == PermissionState.GRANTED_PRECISE) {
                requester.preciseDeclined = false
            }
            // Reset after every result so the next result is not read as an answer to a precise
            // request.
            requester.requestingPrecise = false
            callback(permState)
        }
    }

    private var permanentlyDenied = false
    private var preciseDeclined = false
    private var requestingPrecise = false
    private val fragment: Fragment = fragment
    private val launcher: ActivityResultLauncher<Array<String>>

    init {
        launcher = fragment.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            PermissionResultCallback(this, 6, callback),
        )
    }

    fun launchRequest() {
        // A plain request clears the precise flag before launching, so its result leaves
        // preciseDeclined alone unless precise access is granted.
        requestingPrecise = false
        launcher.launch(PermissionsConfig.getRequiredPermissions())
    }
}
