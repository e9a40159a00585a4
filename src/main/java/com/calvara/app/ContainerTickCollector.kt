/*
 * For each user id it ticks the age gate, and then, only for a non-null id, sends a report and
 * records its outcome on the gate.
 */
package com.calvara.app

import com.calvara.app.core.network.ApiResult

internal class ContainerTickCollector(
    private val container: AppContainer,
) : suspend (Long?) -> Unit {
    override suspend fun invoke(value: Long?) {
        container.ageGate.tick()
        // Without a user id there is nothing to report.
        if (value == null) return
        // A Success carrying true marks verified, false marks unverified; any other result gives
        // null and leaves the gate unchanged.
        val reported = when (val result = container.socialRepository.sendReport()) {
            is ApiResult.Success -> result.data as Boolean
            else -> null
        }
        if (reported == true) {
            container.ageGate.markVerified()
        } else if (reported == false) {
            container.ageGate.markUnverified()
        }
    }
}
