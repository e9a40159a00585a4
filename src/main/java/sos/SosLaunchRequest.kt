package sos

/**
 * A pending launch-SOS request from the SOS shortcut, recorded with elapsedRealtime and taken once
 * by MainActivity while fresh.
 */
class SosLaunchRequest {
    private var recordedAt: Long? = null

    @Synchronized
    fun recordEntry(now: Long) {
        recordedAt = now
    }

    /** True once for a request recorded at most [VALID_MS] before [now]; the request is cleared. */
    @Synchronized
    fun takeIfFresh(now: Long): Boolean {
        val at = recordedAt ?: return false
        recordedAt = null
        return now - at in 0..VALID_MS
    }

    companion object {
        const val VALID_MS = 60_000L
    }
}
