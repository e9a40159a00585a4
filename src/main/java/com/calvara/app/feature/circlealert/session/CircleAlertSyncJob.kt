/*
 * Runs one sync pass by having the coordinator upload its pending events, then returns.
 */
package com.calvara.app.feature.circlealert.session

internal suspend fun runCircleAlertSync(coordinator: CircleAlertCoordinator) {
    coordinator.uploadPendingEvents()
}
