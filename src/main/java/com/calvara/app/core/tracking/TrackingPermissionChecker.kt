/*
 * Decides whether the tracking service may go foreground and with which type. It returns null when
 * sharing has no notice or coarse location isn't granted. The requester and the service both call
 * it, so they agree on when a start can succeed.
 */
package com.calvara.app.core.tracking

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.content.ContextCompat
import com.calvara.app.AppContainer

object TrackingPermissionChecker {
    @JvmStatic
    fun resolveServiceType(
        context: Context,
        container: AppContainer,
    ): Int? {
        if (container.emergencyLocationSharing.trackingNotification == null) return null
        val hasForegroundLocation = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED
        if (!hasForegroundLocation) return null
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
        } else {
            // Below Q there are no foreground service types, so 0 only means the start is allowed.
            0
        }
    }
}
