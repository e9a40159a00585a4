/*
 * Starts the safety tracking foreground service once per session when the emergency fragment asks
 * for tracking, and on Android 13 and later may also ask for notification permission.
 * onTrackingRequested filters by session, tracking flags and fragment state, starts the service
 * through startTrackingService, then may launch the permission request. The launcher's callback
 * starts the service again if the user grants permission while the question is open. requestedFor
 * and questionOpen carry state between calls, and resetRequest clears requestedFor so the same
 * session can be started again.
 */
package com.calvara.app.core.tracking

import android.Manifest
import android.content.Intent
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import com.calvara.app.feature.emergency.ui.EmergencyFragment
import com.calvara.app.core.permissions.NotificationPermission
import com.calvara.app.appContainer

internal class NotificationPermissionRequester(
    private val fragment: EmergencyFragment,
    private val consumeNotificationPrompt: () -> Boolean,
) {
    /**
     * Session id of the last start attempt that passed the checks; a repeat request for that id is
     * ignored until resetRequest.
     */
    private var requestedFor: Long? = null
    /**
     * True only from this class's own launch until its result arrives, so a result that did not
     * follow that launch never starts the service.
     */
    private var questionOpen: Boolean = false
    private val notificationLauncher: ActivityResultLauncher<String> =
        fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            val wasAsking = questionOpen
            questionOpen = false
            // isAdded and canGoForeground are checked again because the fragment or the
            // permissions may have changed while the dialog was open.
            if (granted && wasAsking && fragment.isAdded && canGoForeground()) {
                val context = fragment.requireContext()
                // The start is best effort: a refused start leaves tracking off instead of
                // crashing.
                try {
                    context.startForegroundService(
                        Intent(context, SafetyTrackingService::class.java),
                    )
                } catch (_: IllegalStateException) {
                } catch (_: SecurityException) {
                }
            }
        }

    fun onTrackingRequested(sessionId: Long?, trackingEnabled: Boolean, backgroundTrackingActive: Boolean) {
        // Example: if requestedFor is already 7, a second call with sessionId 7 returns here and
        // starts nothing.
        if (sessionId == null || !trackingEnabled || backgroundTrackingActive || requestedFor == sessionId || !isFragmentReady()) return
        startTrackingService(sessionId)
        // consumeNotificationPrompt comes last, so it runs only on API 33 and above when
        // permission is missing; the service was already started above in any case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !NotificationPermission.isGranted(fragment.requireContext()) && consumeNotificationPrompt()) {
            questionOpen = true
            notificationLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    fun resetRequest() {
        requestedFor = null
    }

    private fun startTrackingService(sessionId: Long) {
        // requestedFor is set only after these checks pass, so a blocked start can be retried for
        // the same session.
        if (!isFragmentReady() || !canGoForeground()) return
        requestedFor = sessionId
        val context = fragment.requireContext()
        try {
            context.startForegroundService(Intent(context, SafetyTrackingService::class.java))
        } catch (_: IllegalStateException) {
        } catch (_: SecurityException) {
        }
    }

    /**
     * The service stops at once when it has no foreground type (no notice, or no location
     * permission), and the system ends an app whose foreground-started service stops before going
     * foreground, so the service is started only when it can.
     */
    private fun canGoForeground(): Boolean =
        TrackingPermissionChecker.resolveServiceType(fragment.requireContext(), fragment.appContainer()) != null

    /**
     * view is checked before viewLifecycleOwner, which throws when the fragment has no view.
     */
    private fun isFragmentReady(): Boolean =
        fragment.isAdded &&
            fragment.view != null &&
            fragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
}
