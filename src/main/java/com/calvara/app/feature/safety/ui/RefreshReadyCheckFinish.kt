package com.calvara.app.feature.safety.ui

import app.alerts.AlertSettings
import com.calvara.app.core.network.ApiResult

/**
 * Fetches the alert settings and publishes their choice; anything but a success leaves the
 * choice unknown (null).
 */
internal suspend fun ReadyViewModel.refreshReadyCheckFinish() {
    // A failed or non-success fetch replaces any earlier choice with null instead of keeping it.
    _choiceState.value = (alertSettings.settings() as? ApiResult.Success<AlertSettings>)?.data?.choice
}
