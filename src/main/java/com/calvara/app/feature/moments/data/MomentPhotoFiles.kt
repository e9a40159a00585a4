package com.calvara.app.feature.moments.data

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.calvara.app.feature.social.data.ProfileImageProcessor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import provider.ProviderAuthority
import java.io.File
import java.util.UUID

/**
 * Creates camera-capture files and hands out `content://` URIs via the app's
 * FileProvider. The bitmap work (decode/scale/encode) lives in [ProfileImageProcessor];
 * this only deals with capture files and URIs.
 */
internal class MomentPhotoFiles(private val context: Context) : PhotoStore {

    /** One decode at a time. */
    private val decoding = Mutex()

    /** The capture directory, under `cacheDir`. */
    val cacheFolder: File get() = File(context.cacheDir, FOLDER)

    /** Looks up a capture file by [name]. Returns null for names not minted by [newCapture]. */
    override fun find(name: String): PhotoFile? {
        // The pattern allows no "/" or "..", so the lookup stays inside cacheFolder.
        if (!NAME.matches(name)) return null
        val file = File(cacheFolder, name)
        // getUriForFile throws for files outside the provider's paths, and that becomes null.
        return runCatching {
            val uri = FileProvider.getUriForFile(context, ProviderAuthority.get(context), file)
            Capture(file, uri)
        }.getOrNull()
    }

    /** Opens a fresh capture point. Returns null if no URI can be made for it. */
    fun newCapture(): Capture? = runCatching {
        // The cache dir can be cleared, so it is recreated on every capture. mkdirs is harmless if
        // it exists.
        val dir = cacheFolder.apply { mkdirs() }
        // A random UUID name matches NAME, so find() can resolve this file later.
        val file = File(dir, "${UUID.randomUUID()}.jpg")
        val uri = FileProvider.getUriForFile(context, ProviderAuthority.get(context), file)
        Capture(file, uri)
    }.getOrNull()

    /** True when some app can take a picture. */
    fun isCameraAvailable(): Boolean = runCatching {
        // Any failure while resolving counts as no camera.
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(context.packageManager) != null
    }.getOrDefault(false)

    override suspend fun prepare(photo: PhotoFile): ByteArray? {
        // Only Capture carries a file and URI, so other PhotoFile types give null.
        val capture = photo as? Capture ?: return null
        // The lock is taken before switching to IO, so waiting callers do not hold an IO thread.
        return decoding.withLock {
            withContext(Dispatchers.IO) {
                // An empty file means the camera wrote nothing, so it is not decoded.
                if (capture.file.length() > 0) {
                    ProfileImageProcessor(context.contentResolver).compressPhoto(capture.uri)
                } else {
                    null
                }
            }
        }
    }

    override fun save(shot: PhotoFile) {
        // Only the owned, FileProvider-backed capture file is deleted — never arbitrary caller data.
        if (shot is Capture) runCatching { shot.file.delete() }
    }

    class Capture(val file: File, val uri: Uri) : PhotoFile {
        override val fileName: String get() = file.name
        /**
         * Hides the file path and URI from logs.
         */
        override fun toString() = "Capture(<hidden>)"
    }

    companion object {
        const val FOLDER = "moment-photo"

        /** The UUID-named `.jpg` files [newCapture] mints — the only names [find] accepts. */
        private val NAME = Regex(
            "^[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}\\.jpg\$",
        )
    }
}
