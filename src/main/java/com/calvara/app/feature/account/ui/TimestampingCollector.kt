/*
 * Adapts a flow of users into renewal states, computed against the view model's current time, for
 * the delegate.
 */
package com.calvara.app.feature.account.ui

import app.session.expiry.RenewalState
import app.session.expiry.RenewalStateMapper
import com.calvara.app.feature.auth.domain.AuthUser

internal class TimestampingCollector<T>(
    private val delegate: kotlinx.coroutines.flow.FlowCollector<RenewalState?>,
    private val viewModel: AccountViewModel,
) : kotlinx.coroutines.flow.FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The non-null cast throws on null. now() is read again for each emission.
        delegate.emit(RenewalStateMapper.mapRenewalState(value as AuthUser, viewModel.now()))
    }
}
