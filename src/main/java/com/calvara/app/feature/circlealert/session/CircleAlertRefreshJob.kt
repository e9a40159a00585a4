/*
 * Runs one refresh by having the given coordinator persist its snapshot, and does nothing else.
 */
package com.calvara.app.feature.circlealert.session

internal suspend fun runCircleAlertRefresh(coordinator: CircleAlertCoordinator) {
    coordinator.persistSnapshot()
}
