/*
 * Begins a session; it does nothing but await refreshPhase.
 */
package com.calvara.app.feature.safewalk.session

internal suspend fun SafeWalkSession.begin() {
    refreshPhase()
}
