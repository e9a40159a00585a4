/*
 * Suspends on the service's callOff for the given moment id.
 */
package com.calvara.app.feature.moments.ui

import app.moments.MomentService

internal suspend fun onCallOffCoroutine(service: MomentService, id: String) =
    service.callOff(id)
