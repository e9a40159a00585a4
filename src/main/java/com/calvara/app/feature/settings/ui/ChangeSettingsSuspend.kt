/*
 * Finishes a save: calls the view model's save with the wanted switches and writes the outcome
 * into its state. Both branches clear isSaving.
 */
package com.calvara.app.feature.settings.ui

import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.push.PushSwitches
import kotlinx.coroutines.flow.update

internal suspend fun changeSettingsSuspend(
    viewModel: NotificationSettingsViewModel,
    wanted: PushSwitches,
    before: PushSwitches,
) {
    when (val result = viewModel.save(wanted)) {
        is ApiResult.Success -> viewModel.mutableState.update {
            // The switches in the result are shown, which may differ from the ones that were
            // wanted.
            it.copy(switches = result.data, isSaving = false)
        }

        // Roll back to the switches shown before the change.
        is ApiResult.Failure -> viewModel.mutableState.update {
            it.copy(
                switches = before,
                isSaving = false,
                problem = NotificationSettingsState.SettingsProblem.SAVE,
            )
        }
    }
}
