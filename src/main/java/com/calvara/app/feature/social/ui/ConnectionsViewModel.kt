package com.calvara.app.feature.social.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.community2.ConnectionApi
import app.community2.HandleValidator
import com.calvara.app.core.network.ApiErrors
import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Drives the connections screen: connections, requests, invites and handle
 * lookup.
 */
class ConnectionsViewModel(internal val repository: ConnectionApi) : ViewModel() {

    internal val _uiState = MutableStateFlow(ConnectionsUiState())
    val uiState: StateFlow<ConnectionsUiState> = _uiState.asStateFlow()

    init {
        // Loads once on creation without forcing; the state starts with isLoading true, so the
        // screen shows loading until this finishes.
        loadConnections(force = false)
    }

    /**
     * Lists already loaded are kept. A failure that is not unauthorized resets sessionExpired to
     * false.
     */
    internal fun applyFailure(failure: ApiResult.Failure) {
        _uiState.update {
            it.copy(
                isLoading = false,
                failure = failure,
                sessionExpired = ApiErrors.isUnauthorized(failure),
            )
        }
    }

    fun loadConnections(force: Boolean) {
        viewModelScope.launch {
            runLoad(force)
        }
    }

    fun clearCodeInvalid() {
        _uiState.update { it.copy(codeInvalid = false) }
    }

    fun clearConnectedWith() {
        _uiState.update { it.copy(connectedWith = null) }
    }

    /**
     * Normalizes and validates a handle, then either opens it or marks it as
     * invalid.
     */
    @Suppress("unused")
    fun onHandleInput(input: String) {
        val handle = HandleValidator.normalize(input)
        // Only INVALID_FORMAT is rejected; any other result opens the normalized handle, not the
        // raw input.
        if (HandleValidator.validate(handle) == HandleValidator.HandleValidity.INVALID_FORMAT) {
            // An earlier openHandle is left as it was.
            _uiState.update { it.copy(handleInvalid = true) }
        } else {
            _uiState.update { it.copy(openHandle = handle, handleInvalid = false) }
        }
    }

    fun clearHandleInvalid() {
        _uiState.update { it.copy(handleInvalid = false) }
    }

    fun clearNewInvite() {
        _uiState.update { it.copy(newInvite = null) }
    }

    fun clearOpenHandle() {
        _uiState.update { it.copy(openHandle = null) }
    }

    /**
     * Redeems a shared invite code. A code whose letters and digits do not
     * have the expected length is rejected before anything is sent.
     */
    fun submitInviteCode(raw: String) {
        val code = raw.filter { it.isLetterOrDigit() }
        // Separators are ignored by the length check.
        if (code.length != INVITE_CODE_LENGTH) {
            // Nothing is sent. The flag stays set until clearCodeInvalid is called.
            _uiState.update { it.copy(codeInvalid = true) }
            return
        }
        viewModelScope.launch {
            // The raw input is passed on, not the filtered code.
            redeemCode(raw)
        }
    }

    fun clearSessionExpired() {
        _uiState.update { it.copy(sessionExpired = false) }
    }

    /** Runs a mutating action in the view model's scope. */
    fun runAction(action: suspend () -> ApiResult<*>) {
        viewModelScope.launch {
            // Each call starts its own coroutine, so concurrent actions are not serialized.
            runActionCall(action)
        }
    }

    companion object {
        /** Number of letters and digits in a valid invite code. */
        @Suppress("MemberVisibilityCanBePrivate", "unused")
        const val INVITE_CODE_LENGTH = 26
    }
}
