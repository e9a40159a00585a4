/*
 * Fills the settings state at start: first the two local flags, then, only when configured, the
 * staff check and the loaded switches.
 */
package com.calvara.app.feature.settings.ui

import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.flow.update

internal suspend fun startSuspend(viewModel: NotificationSettingsViewModel) {
    // PushPrefsActions: loadStaff reads show content, loadSwitches quiet at night.
    viewModel.mutableState.update {
        it.copy(
            isShowContent = viewModel.local.loadStaff(),
            isQuietAtNight = viewModel.local.loadSwitches(),
        )
    }

    // When not configured, the code stops here, so the switches and isStaff stay as they were and
    // no load is tried.
    if (!viewModel.mutableState.value.isConfigured) {
        return
    }

    // A failing staff check counts as "not staff".
    val isStaff = runCatching { viewModel.isStaff() }.getOrDefault(false)
    when (val result = viewModel.load()) {
        is ApiResult.Success -> viewModel.mutableState.update {
            it.copy(
                switches = result.data,
                isStaff = isStaff,
            )
        }

        is ApiResult.Failure -> viewModel.mutableState.update {
            // A failed load sets only the problem, so isStaff is dropped even when the check
            // succeeded.
            it.copy(problem = NotificationSettingsState.SettingsProblem.LOAD)
        }
    }
}
