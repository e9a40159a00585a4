package com.calvara.app.feature.safewalk.session

import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout

internal suspend fun SafeWalkSession.fromNotification(
    action: () -> Unit,
    onDone: () -> Unit,
) {
    try {
        // Bring the session back first when none is active.
        if (!state.value.isActive) restore()
        action()
        // Give the command loop up to 5 s to drain the queue before finishing.
        withTimeout(5_000) { while (commands.isNotEmpty()) delay(100) }
    } finally {
        // Runs even when withTimeout throws TimeoutCancellationException after 5 s with commands
        // still queued.
        onDone()
    }
}
