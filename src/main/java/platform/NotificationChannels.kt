package platform

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.annotation.StringRes

object NotificationChannels {
    /** Creates (or renames) the channel [id] with its name and description strings. */
    fun createChannel(nm: NotificationManager, context: Context, id: String, @StringRes name: Int, @StringRes description: Int, importance: Int) {
        nm.createNotificationChannel(
            NotificationChannel(id, context.getString(name), importance).apply {
                this.description = context.getString(description)
            },
        )
    }
}
