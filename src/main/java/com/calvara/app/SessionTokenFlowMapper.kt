/*
 * Flow step that narrows sessions to their users. Because `T` is unchecked, a value that is not an
 * `AuthSession` fails the cast with `ClassCastException`, while null passes through as a null
 * user.
 */
package com.calvara.app

import com.calvara.app.feature.auth.domain.AuthSession
import com.calvara.app.feature.auth.domain.AuthUser
import kotlinx.coroutines.flow.FlowCollector

/** Maps a nullable AuthSession? to its AuthUser?. */
class SessionTokenFlowMapper<T>(private val `$this_mapEnabled`: FlowCollector<AuthUser?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val session: AuthSession? = value as AuthSession?
        `$this_mapEnabled`.emit(session?.user)
    }
}
