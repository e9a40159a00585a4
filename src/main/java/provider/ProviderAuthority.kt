package provider

import android.content.Context

/** The authority of the app's FileProvider, which hands camera capture files out as content URIs. */
object ProviderAuthority {
    fun get(context: Context): String = "${context.packageName}.fileprovider"
}
