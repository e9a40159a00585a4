package retirement

import java.io.File
import storage.RetirementStore

/** Removes the retired "rise" data from app storage; a notice file records that something was removed. */
class RiseRetirement(private val filesDir: File) : RetirementStore {
    private val dir get() = File(filesDir, "rise")

    @Synchronized
    fun retire() {
        if (!dir.exists()) return
        dir.deleteRecursively()
        file().createNewFile()
    }

    /** Finishes a retirement that has not run yet, so the notice reflects the current storage. */
    override fun prepare() = retire()

    override fun file(): File = File(filesDir, "rise-retired-notice")
}
