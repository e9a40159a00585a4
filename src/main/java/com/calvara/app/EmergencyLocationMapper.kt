/*
 * Turns emergency location states into a single flag meaning a location is being shared.
 */
package com.calvara.app

import com.calvara.app.feature.emergency.location.EmergencyLocationState
import kotlinx.coroutines.flow.FlowCollector

private class EmergencyLocationMapper(private val unsafeFlow: FlowCollector<Boolean>) :
    FlowCollector<EmergencyLocationState> {
    /**
     * The flag is true only when a location is present and sharing is not stopped. A present
     * location with sharing stopped gives false.
     */
    override suspend fun emit(value: EmergencyLocationState) = unsafeFlow.emit(
        value.location() != null && !value.isStopped(),
    )
}
