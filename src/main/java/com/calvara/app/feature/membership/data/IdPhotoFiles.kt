/*
 * Manages ID photos for membership. It creates cache files with content URIs that a camera app can
 * write to, and turns a captured or picked photo into compressed image data on the IO dispatcher.
 * enqueue deletes a capture's file, while a picked URI is left untouched.
 */
package com.calvara.app.feature.membership.data

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.calvara.app.feature.social.data.ProfileImageProcessor
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import provider.ProviderAuthority

class IdPhotoFiles(
    private val context: Context,
) : MembershipGateway {
    class Capture(
        val file: File,

        val uri: Uri,
    ) : MembershipCommand {
        /**
         * Keeps the file path and URI out of any printed or logged text.
         */
        override fun toString() = "Capture(<hidden>)"
    }

    class Picked(val uri: Uri) : MembershipCommand {
        override fun toString() = "Picked(<hidden>)"
    }

    fun photoFolder(): File = File(context.cacheDir, FOLDER)

    /**
     * Returns null instead of throwing if the folder, the URI or the provider authority can't be
     * produced.
     */
    fun newCapture(): Capture? = runCatching {
        val folder = photoFolder().apply { mkdirs() }
        val file = File(folder, "${UUID.randomUUID()}.jpg")
        Capture(file, FileProvider.getUriForFile(context, ProviderAuthority.get(context), file))
    }.getOrNull()

    /**
     * Returns null for other command types and for an empty capture; otherwise returns whatever
     * compressPhoto yields for the source URI.
     */
    override suspend fun send(shot: MembershipCommand) = withContext(Dispatchers.IO) {
        // An empty capture file means the camera returned without a photo.
        val source = when (shot) {
            is Capture -> shot.uri.takeIf { shot.file.length() > 0L }
            is Picked -> shot.uri
            else -> null
        } ?: return@withContext null
        ProfileImageProcessor(context.contentResolver).compressPhoto(source)
    }

    override fun enqueue(shot: MembershipCommand) {
        // Only captures own a local file; a failed delete is ignored.
        if (shot is Capture) runCatching { shot.file.delete() }
    }

    companion object {
        const val FOLDER = "id-photo"
    }
}
