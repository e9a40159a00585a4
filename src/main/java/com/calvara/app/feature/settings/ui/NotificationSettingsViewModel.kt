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
    private val load: suspend () -> Any?,
    private val save: suspend (PushSwitches) -> Any?,
    private val isStaff: suspend () -> Boolean,
    local: PushPrefsActions,
    isSaved: Boolean,
) : ViewModel() {

    private val local: LocalSettingsStore = local

    /**
     * Switches start as null, so no change can be applied before they are loaded. Quiet at night
     * starts on and show content starts off.
     */
    private val _state =
        MutableStateFlow(
            NotificationSettingsState(
                configured = isSaved,
                switches = null,
                staff = false,
                showContent = false,
                quietAtNight = true,
                saving = false,
                problem = null
            )
        )
    val state: StateFlow<NotificationSettingsState> = _state.asStateFlow()


    /**
     * Applies [b] to the loaded switches, shows the result at once and saves it.
     * Does nothing while no switches are loaded, while a save is running, or
     * when nothing changes.
     */
    fun updateSwitches(b: SwitchSetter) {
        val state = _state.value
        val current = state.switches ?: return
        // Only one save runs at a time. Otherwise a failed earlier save could roll back a later
        // change.
        if (state.saving) return
        val updated = b(current)
        // If the setter leaves the switches equal, no save is made.
        if (updated == current) return
        // Saving is set before the launch, so a second call made before the save ends is rejected
        // by the check above.
        _state.update { it.copy(saving = true, problem = null, switches = updated) }
        viewModelScope.launch {
            // Any result that is not Success, including null, restores the switches held before
            // this change and records a SAVE problem.
            when (save(updated)) {
                is ApiResult.Success<*> -> {
                    _state.value = _state.value.copy(saving = false, switches = updated)
                }

                else -> {
                    _state.value =
                        _state.value.copy(
                            saving = false,
                            switches = current,
                            problem = NotificationSettingsState.SettingsProblem.SAVE
                        )
                }
            }
        }
    }

    /** Updates the flag at once and stores it in the background. */
    fun setQuietAtNight(q: Boolean) {
        // The state keeps the new value even if storing it fails. Nothing here rolls it back.
        _state.update { it.copy(quietAtNight = q) }
        viewModelScope.launch { local.setQuietAtNight(q) }
    }

    /** Updates the flag at once and stores it in the background. */
    fun setShowContent(z: Boolean) {
        _state.update { it.copy(showContent = z) }
        viewModelScope.launch { local.setShowContent(z) }
    }

    companion object

    interface LocalSettingsStore {
        suspend fun loadSwitches(): PushSwitches
        suspend fun loadStaff(): Boolean
        suspend fun setQuietAtNight(b: Boolean)
        suspend fun setShowContent(b: Boolean)
    }
}
