package app.session.expiry

import java.time.Instant

/**
 * State of a scheduled account deletion: still ahead ([Scheduled]) or already due ([Soon]).
 */
sealed interface RenewalState {
    /** A deletion due at [dueAt]; [requestedAt] is when it was requested, or null. */
    data class Scheduled(val dueAt: Instant, val requestedAt: Instant?) : RenewalState

    /** The scheduled due has already been reached. */
    data object Soon : RenewalState
}
