package com.calvara.app

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects a flag in the [AppContainer]: when it is true, syncs the pending emergency
 * state and then loads the active journey.
 */
class EmergencyStateCollector(
    private val container: AppContainer
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        onEmergencyChanged(value)
    }

    suspend fun onEmergencyChanged(active: Boolean) {
        // False is ignored, so nothing is undone when the flag clears.
        if (!active) return
        // The load starts only after the sync returns, and if the sync throws, the load is
        // skipped.
        container.activeEmergencyStore.syncPending()
        container.activeJourneyStore.loadActive()
    }
}
