/*
 * Holds the safety alerts section state in a state flow and updates it from repository calls
 * launched in the view model scope. Load, choose and non-rate-limited test results all end in
 * handleResult, which stores fresh settings on success or sets the failure flag, and clears busy
 * in both cases. Choose and test set busy before they launch and return early while it is set, so
 * a second tap during a running call does nothing.
 */
package com.calvara.app.feature.safetycircle.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.calvara.app.AppContainer
import app.alerts.AlertSettings
import app.alerts.SafetyAlertRepository
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SafetyAlertsViewModel(private val repository: SafetyAlertRepository) : ViewModel() {
    private val mutableUi = MutableStateFlow(SafetyAlertsUi())
    val ui: StateFlow<SafetyAlertsUi> = mutableUi.asStateFlow()

    fun load() {
        // Load neither checks nor sets busy, so it can run while an action is in flight.
        viewModelScope.launch { handleResult(repository.settings()) }
    }

    fun choose(on: Boolean) {
        if (mutableUi.value.busy) return
        mutableUi.value = mutableUi.value.copy(busy = true)
        viewModelScope.launch { handleResult(repository.choose(on)) }
    }

    fun test() {
        if (mutableUi.value.busy) return
        // Limited is cleared at the start, so only the newest test result can raise it.
        mutableUi.value = mutableUi.value.copy(busy = true, limited = false)
        viewModelScope.launch {
            val result = repository.test()
            // Rate-limited test sends only flag the limit and keep the current settings.
            if (result is ApiResult.Failure && result.error == ErrorKind.TOO_MANY_ATTEMPTS) {
                mutableUi.value = mutableUi.value.copy(busy = false, limited = true)
            } else {
                handleResult(result)
            }
        }
    }

    /**
     * A failure keeps the last settings, so the section can still show them next to the failure
     * flag.
     */
    private fun handleResult(result: ApiResult<AlertSettings>) {
        mutableUi.value = when (result) {
            is ApiResult.Success -> mutableUi.value.copy(settings = result.data, failed = false, busy = false)
            is ApiResult.Failure -> mutableUi.value.copy(failed = true, busy = false)
        }
    }

    companion object {
        fun factory(container: AppContainer): ViewModelProvider.Factory = viewModelFactory {
            initializer { SafetyAlertsViewModel(container.safetyAlertRepository) }
        }
    }
}
