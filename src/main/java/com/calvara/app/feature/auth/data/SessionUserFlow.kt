/*
 * Forwards each session's user downstream, so a null session and a session without a user both
 * emit null.
 */
package com.calvara.app.feature.auth.data

import com.calvara.app.feature.auth.domain.AuthSession
import com.calvara.app.feature.auth.domain.User

class SessionUserFlow<T>(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<User?>,
) : kotlinx.coroutines.flow.FlowCollector<AuthSession?> {
    override suspend fun emit(value: AuthSession?) {
        downstream.emit(value?.user)
    }
}
