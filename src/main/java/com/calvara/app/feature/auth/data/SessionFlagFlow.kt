/*
 * Maps each emitted session to its needs-sign-in flag, so a null session and a false flag both
 * forward false.
 */
package com.calvara.app.feature.auth.data

import com.calvara.app.feature.auth.domain.AuthSession

class SessionFlagFlow<T>(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<Boolean>,
) : kotlinx.coroutines.flow.FlowCollector<AuthSession?> {
    override suspend fun emit(value: AuthSession?) {
        downstream.emit(value?.needsSignIn == true)
    }
}
