/*
 * Immutable snapshot of the notification settings screen; switches stay null until loaded, and
 * updates are ignored while null.
 */
package com.calvara.app.feature.settings.ui

import com.calvara.app.core.push.PushSwitches

data class NotificationSettingsState(
    val isConfigured: Boolean,
    val switches: PushSwitches?,
    val isStaff: Boolean,
    val isShowContent: Boolean,
    val isQuietAtNight: Boolean,
    val isSaving: Boolean,
    val problem: SettingsProblem?,
) {
    /** Which request failed. */
    enum class SettingsProblem {
        LOAD, SAVE
    }
}
