/*
 * Builds the readiness rows by combining the circle-alert session state, the latest permission
 * snapshot and the chosen AlertsMode through buildReadyRows. stateIn with Eagerly collects from
 * creation and starts from an empty list. updatePermissions stores a new snapshot, then launches
 * refreshReadyCheckStart and refreshReadyCheckFinish as separate coroutines, with no ordering
 * between them.
 */
package com.calvara.app.feature.safety.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alerts.AlertsMode
import app.alerts.SafetyAlertRepository
import app.contact.ContactRepository
import com.calvara.app.feature.circlealert.session.CircleAlertSession
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ReadyViewModel(
    internal val circleRepository: ContactRepository,
    coordinator: CircleAlertSession,
    alertRepository: SafetyAlertRepository,
) : ViewModel() {
    private val circleAlerts: CircleAlertSession = coordinator
    internal val alertSettings: SafetyAlertRepository = alertRepository
    /**
     * Null until the first updatePermissions call, and buildReadyRows receives that null.
     */
    private val permissions = MutableStateFlow<Permissions?>(null)
    /**
     * Null until something in the module sets a mode.
     */
    internal val _choiceState = MutableStateFlow<AlertsMode?>(null)

    val rows = combine(
        circleAlerts.state,
        permissions,
        _choiceState,
    ) { state, permissions, choice ->
        buildReadyRows(state, permissions, choice)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    fun updatePermissions(location: Boolean, notifications: Boolean?) {
        // An equal snapshot causes no new row emission, because StateFlow skips equal values, but
        // the refreshes below still run.
        permissions.value = Permissions(location, notifications)
        refreshAlerts()
    }

    private fun refreshAlerts() {
        viewModelScope.launch { refreshReadyCheckStart() }
        viewModelScope.launch { refreshReadyCheckFinish() }
    }

    /**
     * notifications is null where the platform has no runtime notification permission, and false
     * only when it exists but is denied.
     */
    data class Permissions(val location: Boolean, val notifications: Boolean?)
}
