package com.calvara.app

import android.Manifest
import android.content.DialogInterface
import androidx.core.app.ActivityCompat

/** The notification pre-prompt's buttons: kind 0 asks for the permission, any other kind snoozes. */
internal class DialogButtonClickListener(private val activity: MainActivity, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (kind == 0) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
        } else {
            activity.appContainer.notificationAsk.notNow()
        }
    }
}
