package com.calvara.app.feature.settings.ui

import com.calvara.app.core.push.PushSwitches

/**
 * While switches is null, updateSwitches does nothing. Problem stays null until a request fails.
 */
data class NotificationSettingsState(
    val configured: Boolean,
    val switches: PushSwitches?,
    val staff: Boolean,
    val showContent: Boolean,
    val quietAtNight: Boolean,
    val saving: Boolean,
    val problem: SettingsProblem?,
) {
    /** Which request failed. */
    enum class SettingsProblem {
        LOAD, SAVE
    }
}
