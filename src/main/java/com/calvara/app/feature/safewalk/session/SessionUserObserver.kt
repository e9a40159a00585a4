package com.calvara.app.feature.safewalk.session

import com.calvara.app.feature.auth.domain.AuthSession
import kotlinx.coroutines.flow.Flow

internal suspend fun SafeWalkSession.sessionUserObserver(sessionFlow: Flow<AuthSession?>) {
    var lastUser: Long? = null

    sessionFlow.collect session@ { authSession ->
        val currentUserId = authSession?.user?.id

        // Sign-out or a switch to another user resets the live session state.
        val gotLoggedOut = authSession == null
        // lastUser is null on the first emission and after sign-out, so a first sign-in never
        // counts as a switch.
        val isSwitchingUsers = lastUser != null && authSession != null && currentUserId != lastUser
        if (gotLoggedOut || isSwitchingUsers) {
            resetSession()
        } else if (authSession != null) {
            // Wake the command loop.
            commandSignal.trySend(Unit)
        }
        // Updated after the checks so the next emission compares against this one.
        lastUser = currentUserId
    }
}
