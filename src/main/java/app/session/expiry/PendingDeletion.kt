package app.session.expiry

import java.time.Instant

/**
 * An account deletion pending for the account with server id [userId], due at [dueAt].
 */
data class PendingDeletion(val userId: Long, val dueAt: Instant)
