/*
 * Re-emits each session downstream as its user id, emitting null when the session or its user is
 * null.
 */
package com.calvara.app

import com.calvara.app.feature.auth.domain.AuthSession
import kotlinx.coroutines.flow.FlowCollector

class AuthExpiryMapper(private val downstream: FlowCollector<Long?>) : FlowCollector<AuthSession?> {
    override suspend fun emit(value: AuthSession?) {
        downstream.emit(value?.user?.id)
    }
}
