package com.calvara.app.feature.settings.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.push.PushSwitches
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds the notification settings screen state. Push switch changes are saved
 * through [save]; the show-content and quiet-at-night flags go to [local].
 */
class NotificationSettingsViewModel(
    internal val load: suspend () -> ApiResult<PushSwitches>,
    internal val save: suspend (PushSwitches) -> ApiResult<PushSwitches>,
    internal val isStaff: suspend () -> Boolean,
    local: PushPrefsActions,
    isSaved: Boolean,
) : ViewModel() {

    internal val local: LocalSettingsStore = local

    /**
     * Switches start as null, so no change can be applied before they are loaded. Quiet at night
     * starts on and show content starts off.
     */
    internal val mutableState =
        MutableStateFlow(
            NotificationSettingsState(
                isConfigured = isSaved,
                switches = null,
                isStaff = false,
                isShowContent = false,
                isQuietAtNight = true,
                isSaving = false,
                problem = null
            )
        )
    val state: StateFlow<NotificationSettingsState> = mutableState.asStateFlow()


    /**
     * Applies [b] to the loaded switches, shows the result at once and saves it.
     * Does nothing while no switches are loaded, while a save is running, or
     * when nothing changes.
     */
    fun updateSwitches(b: SwitchSetter) {
        val state = mutableState.value
        val current = state.switches ?: return
        // Only one save runs at a time. Otherwise a failed earlier save could roll back a later
        // change.
        if (state.isSaving) return
        val updated = b(current)
        // If the setter leaves the switches equal, no save is made.
        if (updated == current) return
        // Saving is set before the launch, so a second call made before the save ends is rejected
        // by the check above.
        mutableState.update { it.copy(isSaving = true, problem = null, switches = updated) }
        // The switches the server returns replace the wanted ones; a failure rolls back to current.
        viewModelScope.launch { changeSettingsSuspend(this@NotificationSettingsViewModel, updated, current) }
    }

    /** Updates the flag at once and stores it in the background. */
    fun setQuietAtNight(q: Boolean) {
        // The state keeps the new value even if storing it fails. Nothing here rolls it back.
        mutableState.update { it.copy(isQuietAtNight = q) }
        viewModelScope.launch { local.setQuietAtNight(q) }
    }

    /** Updates the flag at once and stores it in the background. */
    fun setShowContent(z: Boolean) {
        mutableState.update { it.copy(isShowContent = z) }
        viewModelScope.launch { local.setShowContent(z) }
    }

    companion object

    interface LocalSettingsStore {
        suspend fun loadSwitches(): Boolean
        suspend fun loadStaff(): Boolean
        suspend fun setQuietAtNight(b: Boolean)
        suspend fun setShowContent(b: Boolean)
    }
}
