package com.calvara.app.feature.safewalk.session

/**
 * Start-emergency body: clears the persisted store.
 */
internal suspend fun onEmergencyStartedCoroutine(session: SafeWalkSession) {
    // Clears only the persisted store; in-memory session state stays unchanged.
    session.store.clear()
}
