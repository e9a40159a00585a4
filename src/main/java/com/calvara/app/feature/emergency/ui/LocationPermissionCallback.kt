/*
 * Reduces the location permission request result to a single PermissionState and passes it to the
 * view model.
 */
package com.calvara.app.feature.emergency.ui

import android.Manifest
import androidx.activity.result.ActivityResultCallback
import com.calvara.app.core.location.PermissionState

class LocationPermissionCallback(
    private val fragment: EmergencyFragment,
) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        val fine = result.get(Manifest.permission.ACCESS_FINE_LOCATION) ?: false
        val coarse = result.get(Manifest.permission.ACCESS_COARSE_LOCATION) ?: false
        // For example, if both permissions are denied and the rationale may still be shown, the
        // state is DENIED; if Android will no longer show it, the state is PERMANENTLY_DENIED.
        // Fine access wins over coarse when both are granted.
        val mayShow = fragment.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)

        val state = if (fine) PermissionState.GRANTED_PRECISE
        else if (coarse) PermissionState.GRANTED_APPROXIMATE
        else if (mayShow) PermissionState.DENIED
        else PermissionState.PERMANENTLY_DENIED

        fragment.viewModel.onLocationPermission(state)
    }
}
