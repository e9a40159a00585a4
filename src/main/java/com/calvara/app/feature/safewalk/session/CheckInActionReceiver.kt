package com.calvara.app.feature.safewalk.session

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.calvara.app.CalvaRaApp

/** A check-in sent from outside the app for the walk [EXTRA_JOURNEY_ID]. */
class CheckInActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val session = (context.applicationContext as CalvaRaApp).container.safeWalk as SafeWalkSession
        val pending = goAsync()
        session.checkInFromNotification(intent.getLongExtra(EXTRA_JOURNEY_ID, 0)) { PendingResultFinisher(pending, 0).invoke() }
    }

    companion object {
        const val EXTRA_JOURNEY_ID = "journeyId"
    }
}
