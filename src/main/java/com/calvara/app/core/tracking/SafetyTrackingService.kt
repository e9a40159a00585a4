/*
 * Foreground service that shows the safety tracking notification while emergency location sharing
 * has a notice. onStartCommand resolves a foreground type and goes foreground with the current
 * notice, or with a "starting" placeholder if there is none. It stops itself if either step fails
 * or if no notice remains afterwards. Otherwise it sets container.trackingServiceRunning and
 * starts a single collector of the notices flow, which reaches back through the companion's
 * getActiveTypes and postNotification. The running flag turns true only after going foreground,
 * and stopTracking and onDestroy set it false.
 */
package com.calvara.app.core.tracking

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import com.calvara.app.AppContainer
import com.calvara.app.MainActivity
import com.calvara.app.R
import com.calvara.app.CalvaRaApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.calvara.app.core.permissions.NotificationPermission

class SafetyTrackingService : Service() {
    /**
     * SupervisorJob keeps one failed child from cancelling the scope; onDestroy cancels it, which
     * ends the notices collection.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Prevents a second collector when onStartCommand runs again on the same instance.
     */
    private var observeJob: Job? = null

    val container: AppContainer
        get() = (application as CalvaRaApp).container

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notificationInfo = container.emergencyLocationSharing.trackingNotification
            ?: TrackingNotice(
                R.string.tracking_notification_title,
                R.string.tracking_notification_starting,
            )
        val serviceType = TrackingPermissionChecker.resolveServiceType(this, container)
        // A service started with startForegroundService must call startForeground before stopping,
        // so the service goes foreground or stops here before anything else runs.
        if (serviceType == null || !startForegroundCompat(notificationInfo, serviceType)) {
            stopTracking()
            return START_NOT_STICKY
        }
        // The notice is read again after going foreground; if it is now null, the service stops
        // instead of leaving the placeholder shown.
        if (container.emergencyLocationSharing.trackingNotification == null) {
            stopTracking()
            return START_NOT_STICKY
        }
        container.trackingServiceRunning.value = true
        if (observeJob == null) {
            observeJob = scope.launch {
                container.emergencyLocationSharing.notices.collect(NoticeCollector<TrackingNotice?>(this@SafetyTrackingService))
            }
        }
        // START_NOT_STICKY means the system does not recreate the service after its process dies;
        // only a new start call brings it back.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        container.trackingServiceRunning.value = false
        scope.cancel()
        super.onDestroy()
    }

    /**
     * Any exception becomes false, so onStartCommand can stop cleanly. On Q and later the resolved
     * type is passed, and older versions use the overload without a type. activeTypes is recorded
     * only on success.
     */
    fun startForegroundCompat(
        notificationInfo: TrackingNotice,
        activeTypes: Int,
    ): Boolean = try {
        val notification = buildNotification(notificationInfo)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ServiceCompat.startForeground(
                this,
                NOTIFICATION_ID,
                notification,
                activeTypes,
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ServiceCompat.startForeground(
                this,
                NOTIFICATION_ID,
                notification,
                activeTypes,
            )
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
        this.activeTypes = activeTypes
        true
    } catch (_: Exception) {
        false
    }

    /**
     * Stays -1 until startForegroundCompat succeeds.
     */
    private var activeTypes: Int = -1

    fun stopTracking() {
        container.trackingServiceRunning.value = false
        // STOP_FOREGROUND_REMOVE also removes the notification.
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    @Suppress("DEPRECATION")
    private fun postNotification(notificationInfo: TrackingNotice) {
        // Reuses NOTIFICATION_ID, so the foreground notification is updated in place. Without
        // permission nothing is posted.
        if (!NotificationPermission.isGranted(this)) return
        try {
            NotificationManagerCompat.from(this).notify(
                NOTIFICATION_ID,
                buildNotification(notificationInfo),
            )
        } catch (_: SecurityException) {
        }
    }

    private fun buildNotification(notificationInfo: TrackingNotice): Notification {
        val openAppIntent = Intent(this, MainActivity::class.java)
            .setAction(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED,
            )
        // Request code 0 with FLAG_UPDATE_CURRENT makes every build reuse one PendingIntent.
        // FLAG_IMMUTABLE is required when targeting Android 12 and later.
        val contentIntent = PendingIntent.getActivity(
            this,
            0,
            openAppIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        // With VISIBILITY_PRIVATE, the lock screen shows this version, which has only a generic
        // title.
        val publicVisibility = NotificationCompat.Builder(this, "safety_tracking")
            .setSmallIcon(R.drawable.ic_stat_sos)
            .setContentTitle(getString(R.string.tracking_notification_public_title))
            .build()
        // FOREGROUND_SERVICE_IMMEDIATE shows the notice at once instead of after the short delay
        // Android 12 can apply to foreground service notifications.
        return NotificationCompat.Builder(this, "safety_tracking")
            .setSmallIcon(R.drawable.ic_stat_sos)
            .setColor(getColor(R.color.ss_emergency))
            .setContentTitle(getString(notificationInfo.title))
            .setContentText(getString(notificationInfo.text))
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(getString(notificationInfo.text)),
            )
            .setContentIntent(contentIntent)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
            .setPublicVersion(publicVisibility)
            .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
            .build()
    }

    companion object {
        /**
         * The same id is used by startForeground and postNotification, so each update replaces the
         * one notice.
         */
        private const val NOTIFICATION_ID = 4001

        /** The foreground service type the running service holds, -1 before it went foreground. */
        @JvmStatic
        fun getActiveTypes(service: SafetyTrackingService): Int = service.activeTypes

        @JvmStatic
        fun postNotification(service: SafetyTrackingService, notificationInfo: TrackingNotice) =
            service.postNotification(notificationInfo)
    }
}
