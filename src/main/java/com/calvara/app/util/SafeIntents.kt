package com.calvara.app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.calvara.app.R

/** Intents for other apps that need no permission of their own. */
object SafeIntents {
    /** Opens the dialer with the emergency number filled in; it places no call. */
    fun dialEmergency(context: Context): Intent =
        Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + context.getString(R.string.emergency_number)))
}
