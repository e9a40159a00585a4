/*
 * Suspends until one value arrives on commandSignal, then discards it.
 */
package com.calvara.app.feature.safewalk.session

internal suspend fun SafeWalkSession.commandLoop() {
    commandSignal.receive()
}
