/*
 * Suspends until the flow finishes, passing each emitted value to a SessionCollector built around
 * the coordinator.
 */
package com.calvara.app.feature.circlealert.session

import kotlinx.coroutines.flow.Flow

internal suspend fun <T> Flow<T>.collectCircleAlertSession(coordinator: CircleAlertCoordinator): Unit =
    collect(SessionCollector(coordinator))
