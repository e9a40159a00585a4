package retirement

import java.io.File

/** Removes safety data kept by older versions that this version no longer reads. */
class SafetyTrimRetirement(private val filesDir: File) {
    fun retire() {
        File(filesDir, "safety-legacy").deleteRecursively()
    }
}
