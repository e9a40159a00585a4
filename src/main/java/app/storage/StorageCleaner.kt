package app.storage

import java.io.File

// Deletes the places directory, the viewer preferences file in the datastore directory and the
// video upload cache, then forgets the key, but only once none of those targets exists any more.
// Synchronized so concurrent calls cannot interleave the deletion with forgetting the key.
class StorageCleaner(
    private val filesDir: File,
    private val cacheDir: File,
    private val forgetKey: () -> Unit,
) {
    @Synchronized
    fun clearStorage() {
        val targets = listOf(
            File(filesDir, PLACES_DIR),
            File(File(filesDir, DATASTORE_DIR), VIEWER_FILE),
            File(cacheDir, VIDEO_DIR),
        )
        // walkBottomUp deletes children before their directory, since File.delete fails on a
        // non-empty directory.
        targets.filter { it.exists() }.forEach { target ->
            target.walkBottomUp().forEach { it.delete() }
        }
        // If any target survived, the key is kept, so a later call can retry the whole wipe.
        if (targets.any { it.exists() }) return
        // A failure while forgetting the key is ignored.
        runCatching { forgetKey() }
    }

    companion object {
        const val PLACES_DIR = "places"
        const val DATASTORE_DIR = "datastore"
        const val VIEWER_FILE = "viewer_preferences.preferences_pb"
        const val VIDEO_DIR = "video-upload"
    }
}
