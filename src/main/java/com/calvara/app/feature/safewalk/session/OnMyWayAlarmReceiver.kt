package com.calvara.app.feature.safewalk.session

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.calvara.app.CalvaRaApp
import kotlinx.coroutines.launch

/** A Safe Walk reminder alarm: recomputes the phase and alerts on a missed check-in. */
class OnMyWayAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val container = (context.applicationContext as CalvaRaApp).container
        val session = container.safeWalk as SafeWalkSession
        val pending = goAsync()
        container.applicationScope.launch {
            onAlarmCoroutine(session, intent.getLongExtra(EXTRA_JOURNEY_ID, 0)) { PendingResultFinisher(pending, 2).invoke() }
        }
    }

    companion object {
        const val EXTRA_JOURNEY_ID = "journeyId"
    }
}
