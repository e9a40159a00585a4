/*
 * Suspends until one signal arrives, and takes it from the channel.
 */
package com.calvara.app.feature.emergency.location

import kotlinx.coroutines.channels.ReceiveChannel

internal suspend fun uploadLoopAwait(signal: ReceiveChannel<Unit>) {
    signal.receive()
}
