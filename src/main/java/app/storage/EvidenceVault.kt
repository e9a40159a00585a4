package app.storage

import java.io.File
import util.createMarkerFile

// Knows where the evidence directories live and wipes them.
class EvidenceVault(
    private val filesDir: File,
    private val cacheDir: File,
) {
    val vaultDir: File get() = File(filesDir, VAULT_DIR)      // evidence items (.ssev)
    val captureDir: File get() = File(filesDir, CAPTURE_DIR)
    val viewDir: File get() = File(cacheDir, VIEW_DIR)
    val retiredNoticeFile: File get() = File(filesDir, NOTICE_MARKER)

    // Wipe all evidence material. Synchronized so concurrent callers cannot interleave their
    // deletions. Raises the retired notice when the vault held items or the capture directory
    // held files before the wipe.
    @Synchronized
    fun clearEvidence() {
        val dirs = listOf(vaultDir, captureDir, viewDir)
        // With nothing on disk, no notice is raised.
        if (dirs.none(File::exists)) return
        // Checked before the wipe, because a listing afterwards would find nothing. listFiles()
        // returns null for a missing directory, and orEmpty() counts that as no items. Only vault
        // files ending in .ssev count, but any capture entry does.
        val hadExportedItems = vaultDir.listFiles().orEmpty().any { it.name.endsWith(ITEM_SUFFIX) }
            || captureDir.listFiles().orEmpty().isNotEmpty()
        dirs.forEach { dir -> dir.walkBottomUp().forEach { it.delete() } }
        if (hadExportedItems) retiredNoticeFile.createMarkerFile()
    }

    companion object {
        const val VAULT_DIR = "evidence"
        const val CAPTURE_DIR = "evidence-capture"
        const val VIEW_DIR = "evidence-view"
        const val NOTICE_MARKER = "vault-retired-notice"
        const val ITEM_SUFFIX = ".ssev"
    }
}
