package com.calvara.app.core.network

/**
 * One sign-out, as the rest of the app understands it.
 *
 * [userId] is the user the session ended *for*, and [reason] is why it ended.
 */
data class SessionEnd(
    val userId: Long,
    val reason: SessionEndReason,
)
