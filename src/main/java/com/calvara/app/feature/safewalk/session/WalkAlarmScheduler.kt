package com.calvara.app.feature.safewalk.session

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import java.time.Instant

/** Wakes [OnMyWayAlarmReceiver] at the check-in due time and again at the nudge time. */
class WalkAlarmScheduler(context: Context) : AlarmScheduler {
    private val context = context.applicationContext
    private val alarms = this.context.getSystemService(AlarmManager::class.java)

    override fun schedule(journeyId: Long, dueAt: Instant, nudgeAt: Instant) {
        alarms.set(AlarmManager.RTC_WAKEUP, dueAt.toEpochMilli(), alarm(0, journeyId))
        alarms.set(AlarmManager.RTC_WAKEUP, nudgeAt.toEpochMilli(), alarm(1, journeyId))
    }

    override fun cancel() {
        alarms.cancel(alarm(0, 0))
        alarms.cancel(alarm(1, 0))
    }

    // One pending intent per slot; a new schedule replaces the extras of the last one.
    private fun alarm(slot: Int, journeyId: Long): PendingIntent = PendingIntent.getBroadcast(
        context, slot,
        Intent(context, OnMyWayAlarmReceiver::class.java).putExtra(OnMyWayAlarmReceiver.EXTRA_JOURNEY_ID, journeyId),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
    )
}
