package com.calvara.app.feature.safety.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvara.app.alerts.PushEvent
import app.contact.ContactRepository
import com.calvara.app.feature.circlealert.session.CircleAlertCoordinator
import com.calvara.app.feature.circlealert.session.CircleAlertSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ReadyViewModel(
    private val circleRepository: ContactRepository,
    circleAlerts: CircleAlertCoordinator,
    private val alerts: PushEvent,
) : ViewModel() {
    private val circleAlerts: CircleAlertSource = circleAlerts
    /**
     * Null means updatePermissions has not run yet. readyRows receives that null as is.
     */
    private val permissions = MutableStateFlow<Permissions?>(null)
    private val choice = MutableStateFlow<Choice?>(null)

    /**
     * Until the combined flow first emits, rows is an empty list. Eagerly keeps it updating even
     * with no collectors.
     */
    val rows = combine(
        circleAlerts.state,
        permissions,
        choice,
    ) { state, permissions, choice ->
        readyRows(state, permissions, choice)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    fun updatePermissions(location: Boolean, notifications: Boolean?) {
        permissions.value = Permissions(location, notifications)
        refreshAlerts()
    }

    /**
     * The two loads run in separate coroutines, so neither waits for the other to finish.
     */
    private fun refreshAlerts() {
        viewModelScope.launch { circleRepository.refresh() }
        viewModelScope.launch { choice.value = alerts.loadChoice() }
    }

    data class Permissions(val location: Boolean, val notifications: Boolean?)
}
