/*
 * Maps each SafeWalkState to its isActive flag and emits that Boolean; other types throw
 * ClassCastException.
 */
package com.calvara.app

import com.calvara.app.feature.safewalk.session.SafeWalkState
import kotlinx.coroutines.flow.FlowCollector

class SessionActiveMapper<T> internal constructor(private val unsafeFlow: FlowCollector<Boolean>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        unsafeFlow.emit((value as SafeWalkState).isActive)
    }
}
