/*
 * Forwards each value, cast to a nullable AuthSession, as that session's user; a null session
 * passes on as null.
 */
package com.calvara.app

import com.calvara.app.feature.auth.domain.AuthSession
import com.calvara.app.feature.auth.domain.AuthUser
import kotlinx.coroutines.flow.FlowCollector

class AuthUserMapCollector<T> internal constructor(private val unsafeFlow: FlowCollector<AuthUser?>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        unsafeFlow.emit((value as AuthSession?)?.user)
    }
}
