package sms

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the messaging app with a text ready for one number; the user sends it there. */
object SmsLauncher {
    /**
     * Returns false when no messaging app could be opened, so callers can tell the user and
     * record nothing.
     */
    fun launch(context: Context, phoneNumber: String, message: String): Boolean {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(phoneNumber)))
            .putExtra("sms_body", message)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
