package com.calvara.app

import com.calvara.app.feature.auth.domain.AuthSession
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector adapter: forwards a session to the downstream collector only when it is
 * absent or does not need sign-in.
 */
class AuthFilteringCollector(
    private val downstream: FlowCollector<AuthSession?>
) : FlowCollector<AuthSession?> {

    override suspend fun emit(value: AuthSession?) {
        val session = value
        // A null session is forwarded, so sign-outs still reach downstream. A session that needs
        // sign-in is dropped, and downstream keeps the last value it saw.
        if (session == null || !session.needsSignIn) {
            downstream.emit(session)
        }
    }
}
