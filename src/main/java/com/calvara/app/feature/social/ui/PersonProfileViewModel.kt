/*
 * Holds one person's profile and their moments in a single StateFlow, which every method changes
 * only through copy updates. Construction launches the first load through
 * PersonProfileLoadCoroutine and then clears isLoading. refresh and loadPerson reload the person
 * by public id and, on success, their moments. openMoment runs a caller-supplied action against
 * the loaded person through PersonProfileActCoroutine. showFailure stores failures and flags
 * unauthorized ones as an expired session.
 */
package com.calvara.app.feature.social.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.core.network.isUnauthorized
import app.community2.ConnectionApi
import app.community2.PersonProfile
import app.moments.MomentRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Carga el perfil de una persona, por su etiqueta o su id publico, junto con sus momentos.
 */
class PersonProfileViewModel(
    internal val repository: ConnectionApi,
    private val moments: MomentRepository,
    internal val handle: String?,
    internal val profileId: String?,
) : ViewModel() {

    /**
     * Internal so other code in the module can update it; the UI only sees the read-only uiState.
     */
    internal val _uiState = MutableStateFlow(PersonProfileUiState())
    val uiState: StateFlow<PersonProfileUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            PersonProfileLoadCoroutine(this@PersonProfileViewModel)
            // Runs once the load coroutine returns, so isLoading is cleared whatever that load
            // left in the state.
            _uiState.update { it.copy(isLoading = false) }
        }
    }

    /** Vuelve a leer el perfil ya cargado. */
    fun refresh() {
        // Without a loaded person there is no public id to reload, so the call does nothing.
        val current = _uiState.value.person ?: return
        viewModelScope.launch { loadPerson(current.publicId) }
    }

    fun openMoment(momentId: Int?, open: suspend (PersonProfile) -> ApiResult<*>) {
        val person = _uiState.value.person ?: return
        // While an action is busy the call is dropped, not queued.
        if (_uiState.value.isBusy) return
        // On success the given message id becomes the notice until clearNotice resets it.
        viewModelScope.launch { PersonProfileActCoroutine(this@PersonProfileViewModel, { open(person) }, person, momentId) }
    }

    fun dismissDialog() = _uiState.update { it.copy(closed = false) }

    fun clearNotice() = _uiState.update { it.copy(message = null) }

    fun clearSessionExpired() = _uiState.update { it.copy(sessionExpired = false) }

    internal fun showFailure(failure: ApiResult.Failure) = _uiState.update {
        it.copy(
            isLoading = false,
            isBusy = false,
            failure = failure,
            sessionExpired = failure.isUnauthorized,
        )
    }

    internal suspend fun loadPerson(loadedId: String) {
        // Failures other than NOT_FOUND leave the state untouched, so the person and lists shown
        // before stay on screen.
        when (val outcome = repository.updateRelation(loadedId)) {
            is ApiResult.Success -> {
                _uiState.update { it.copy(person = outcome.data) }
                // Moments load only after the person arrives, and are keyed by the same id that
                // was requested.
                loadMoments(loadedId)
            }
            is ApiResult.Failure ->
                // Un perfil inexistente vacia la pantalla y se marca como no encontrado.
                if (outcome.error == ErrorKind.NOT_FOUND) {
                    _uiState.update {
                        it.copy(person = null, live = emptyList(), kept = emptyList(), notFound = true)
                    }
                }
        }
    }

    /** Una falla deja ambas listas vacias. */
    suspend fun loadMoments(id: String) {
        when (val outcome = moments.ofProfile(id)) {
            is ApiResult.Success ->
                _uiState.update { it.copy(live = outcome.data.live, kept = outcome.data.kept) }
            is ApiResult.Failure ->
                _uiState.update { it.copy(live = emptyList(), kept = emptyList()) }
        }
    }

    companion object {
        const val ARG_HANDLE = "handle"

        const val ARG_PROFILE_ID = "profileId"
    }
}
