/*
 * Forwards only true values downstream; false is dropped, and non-Boolean values throw.
 */
package com.calvara.app

import kotlinx.coroutines.flow.FlowCollector

class FilterFlowCollector<T> internal constructor(private val unsafeFlow: FlowCollector<T>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if ((value as Boolean)) unsafeFlow.emit(value)
    }
}
