/*
 * Adapts a flow of users to a flow of their names for the delegate.
 */
package com.calvara.app.feature.account.ui

import com.calvara.app.feature.auth.domain.AuthUser

internal class StringExtractingCollector<T>(
    private val delegate: kotlinx.coroutines.flow.FlowCollector<String?>,
) : kotlinx.coroutines.flow.FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Null forwards null, and a non-null value that is not AuthUser throws.
        delegate.emit((value as AuthUser?)?.name)
    }
}
