package com.calvara.app.feature.safewalk.session

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.journey.Phase
import com.calvara.app.R

/**
 * The overdue check-in as a notification on the safety alerts channel; a tap opens the app, and its
 * "More time" action checks in through [CheckInActionReceiver] for the walk [journeyId] names.
 */
class NotificationWalkNotifier(context: Context, private val journeyId: () -> Long?) : WalkNotifier {
    private val context = context.applicationContext

    override fun show(phase: Phase) {
        val open = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?.let { PendingIntent.getActivity(context, NOTIFICATION_ID, it, PendingIntent.FLAG_IMMUTABLE) }
        val notification = NotificationCompat.Builder(context, "safety_alerts")
            .setSmallIcon(R.drawable.ic_stat_sos)
            .setContentTitle(context.getString(R.string.omw_there_yet))
            .setContentText(context.getString(if (phase == Phase.NO_RESPONSE) R.string.home_walk_banner_overdue else R.string.reason_check_in_missed))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(open)
            .setAutoCancel(true)
        journeyId()?.let { id ->
            val checkIn = Intent(context, CheckInActionReceiver::class.java).putExtra(CheckInActionReceiver.EXTRA_JOURNEY_ID, id)
            notification.addAction(0, context.getString(R.string.omw_action_more_time),
                PendingIntent.getBroadcast(context, NOTIFICATION_ID, checkIn, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
        }
        // Without the notification permission nothing is shown; the in-app status still says it.
        runCatching { NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification.build()) }
    }

    override fun clear() = NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID)

    private companion object {
        const val NOTIFICATION_ID = 4101
    }
}
