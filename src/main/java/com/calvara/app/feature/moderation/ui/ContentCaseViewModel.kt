package com.calvara.app.feature.moderation.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.core.network.isUnauthorized
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.moderation.ActionReasons
import app.moderation.CaseRepository
import app.moderation.ModerationAction
import app.moderation.ModerationReason

/**
 * Drives one moderation case: track which photos are shown, and record a decision
 * with a reason.
 */
class ContentCaseViewModel(
    internal val repository: CaseRepository,
    val caseId: String,
) : ViewModel() {

    /**
     * Starts loading with no detail, so actions is empty and performAction ignores every call
     * until a detail is stored.
     */
    private val _uiState = MutableStateFlow(ContentCaseUiState())
    val uiState: StateFlow<ContentCaseUiState> = _uiState.asStateFlow()


    private fun applyError(error: ApiResult.Failure) {
        _uiState.update { s ->
            when (error.error) {
                // Forbidden discards the whole state, including detail and revealed photos. Other
                // failures keep both and only clear the busy and loading flags.
                ErrorKind.FORBIDDEN -> ContentCaseUiState(
                    isLoading = false,
                    notAllowed = true,
                )
                else -> s.copy(
                    isLoading = false,
                    isBusy = false,
                    failure = error,
                    sessionExpired = error.isUnauthorized,
                )
            }
        }
    }

    /**
     * Record a decision on the case.
     *
     * @param action the action to take; must be one of the case's offered actions.
     * @param reason the reason; must be one of the reasons allowed for [action].
     */
    fun performAction(action: ModerationAction, reason: ModerationReason) {
        val s = _uiState.value
        // Calls while busy, or with an action not currently offered, are dropped with no state
        // change.
        if (s.isBusy || action !in s.actions) return
        if (reason !in ActionReasons.reasonsFor(action)) return
        // viewModelScope runs on Main.immediate, so from the main thread isBusy is set before
        // launch returns and a second tap is rejected.
        viewModelScope.launch {
            _uiState.update { it.copy(isBusy = true, failure = null) }
            when (val result = repository.act(caseId, action, reason)) {
                is ApiResult.Success ->
                    _uiState.update { it.copy(isBusy = false, decided = true, detail = result.data) }
                is ApiResult.Failure -> {
                    applyError(result)
                    // On a conflict, reload the case.
                    // A successful reload clears the conflict failure and may report the case
                    // closed, which empties actions.
                    if (result.error == ErrorKind.CONFLICT) load()
                }
            }
        }
    }

    /** Loads the case. */
    fun load() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            when (val refreshed = repository.caseDetail(caseId)) {
                is ApiResult.Success ->
                    _uiState.update { it.copy(isLoading = false, detail = refreshed.data, failure = null) }
                is ApiResult.Failure -> applyError(refreshed)
            }
        }
    }

    fun clearDecided() = _uiState.update { it.copy(decided = false) }
    fun clearSessionExpired() = _uiState.update { it.copy(sessionExpired = false) }
    fun clearNotAllowed() = _uiState.update { it.copy(notAllowed = false) }
    /**
     * Adding the same photo twice has no effect; photos are removed only by a forbidden reset.
     */
    fun addShownPhoto(photo: String) = _uiState.update { it.copy(shownPhotos = it.shownPhotos + photo) }

    companion object {
        /** Nav argument key carrying the case id. */
        const val ARG_CASE_ID = "caseId"
    }
}
