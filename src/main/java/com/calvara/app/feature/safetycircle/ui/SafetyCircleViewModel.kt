/*
 * Exposes the safety circle screen state as a read-only StateFlow and starts a load as soon as it
 * is created; refresh runs the same load again. Toggling and deleting both go through runAction,
 * but toggling launches in viewModelScope while delete suspends in the caller's coroutine.
 */
package com.calvara.app.feature.safetycircle.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.contact.ContactRepository
import app.contact.SafetyContact
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SafetyCircleViewModel(
    internal val repository: ContactRepository
) : ViewModel() {

    internal val _uiState = MutableStateFlow(SafetyCircleUiState())
    val uiState: StateFlow<SafetyCircleUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch { loadSafetyCircle(false) }
    }

    fun refresh() {
        viewModelScope.launch { loadSafetyCircle(false) }
    }

    fun setContactEnabled(contact: SafetyContact, enabled: Boolean) {
        viewModelScope.launch { runAction { onEnabledChanged(contact, enabled) } }
    }

    suspend fun delete(contact: SafetyContact) = runAction { deleteContact(contact) }

    companion object

    /**
     * Clears only the session-expired flag and keeps contacts, loading and failure as they are.
     */
    fun clearState() {
        _uiState.update {
            it.copy(
                sessionExpired = false,
            )
        }
    }
}
