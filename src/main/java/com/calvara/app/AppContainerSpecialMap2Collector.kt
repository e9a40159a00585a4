/*
 * Turns each session update into an account id paired with the sid parsed from its token.
 */
package com.calvara.app

import com.calvara.app.core.push.PushPolicy
import com.calvara.app.feature.auth.domain.AuthSession
import kotlinx.coroutines.flow.FlowCollector

private class AppContainerSpecialMap2Collector(private val unsafeFlow: FlowCollector<Pair<Long, String>?>) :
    FlowCollector<AuthSession?> {
    override suspend fun emit(value: AuthSession?) {
        // A null session is emitted as null, not skipped, so downstream collectors also see
        // sign-outs.
        unsafeFlow.emit(
            value?.let { authSession ->
                authSession.account().id() to PushPolicy.parseSid(authSession.sessionToken())
            },
        )
    }
}
