/*
 * Application class that sets up process-wide pieces at launch. The dependency container is
 * created lazily on first access, while `onCreate` creates the visibility tracker, registers
 * notification channels and then starts push initialization. Channels are touched only when the
 * `NotificationManager` service is available, and push setup runs regardless.
 */
package com.calvara.app

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import com.calvara.app.core.lifecycle.AppVisibilityTracker
import com.calvara.app.core.push.PushInitializer
import platform.NotificationChannels

class CalvaRaApp : Application() {
    /**
     * Built on first read and reused afterwards, with the application as its context; `by lazy`
     * initializes under synchronization by default.
     */
    val container by lazy { AppContainer(this) }

    /**
     * Assigned in `onCreate`; reading it before then throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var appVisibility: AppVisibilityTracker
        private set

    override fun onCreate() {
        super.onCreate()
        appVisibility = AppVisibilityTracker(this)
        val nm = getSystemService(NotificationManager::class.java)
        // `getSystemService` can return null, in which case no channel is created or deleted.
        if (nm != null) {
            // Alerts use high importance with vibration, while the tracking channel is low
            // importance and shows no badge.
            nm.createNotificationChannel(
                NotificationChannel(
                    "safety_alerts",
                    getString(R.string.notification_channel_alerts_name),
                    NotificationManager.IMPORTANCE_HIGH,
                ).apply {
                    description = getString(R.string.notification_channel_alerts_description)
                    enableVibration(true)
                },
            )

            nm.createNotificationChannel(
                NotificationChannel(
                    "safety_tracking",
                    getString(R.string.notification_channel_tracking_name),
                    NotificationManager.IMPORTANCE_LOW,
                ).apply {
                    description = getString(R.string.notification_channel_tracking_description)
                    setShowBadge(false)
                },
            )

            // Push notification channels.
            NotificationChannels.createChannel(nm, this, "irl_replies", R.string.push_channel_replies_name, R.string.push_channel_replies_description, NotificationManager.IMPORTANCE_DEFAULT)
            NotificationChannels.createChannel(nm, this, "irl_plans", R.string.push_channel_plans_name, R.string.push_channel_plans_description, NotificationManager.IMPORTANCE_DEFAULT)
            NotificationChannels.createChannel(nm, this, "irl_people", R.string.push_channel_people_name, R.string.push_channel_people_description, NotificationManager.IMPORTANCE_DEFAULT)
            NotificationChannels.createChannel(nm, this, "irl_account", R.string.push_channel_account_name, R.string.push_channel_account_description, NotificationManager.IMPORTANCE_DEFAULT)
            // Circle SOS is the only push channel at high importance; the other four use the
            // default.
            NotificationChannels.createChannel(nm, this, "irl_circle_sos", R.string.push_channel_circle_sos_name, R.string.push_channel_circle_sos_description, NotificationManager.IMPORTANCE_HIGH)

            // Remove the obsolete sos_countdown channel.
            nm.deleteNotificationChannel("sos_countdown")
        }

        // Called after channel setup, whether or not the channels were registered.
        PushInitializer.initialize(this)
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
