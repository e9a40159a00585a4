/*
 * Holds the reports screen state in a StateFlow and fills it from repository.loadReports only when
 * load is called. Each load sets the loading flag and clears any earlier failure. It then either
 * replaces reports on success, or stores the failure and whether it was unauthorized.
 */
package com.calvara.app.feature.social.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.community2.ModerationApi2
import com.calvara.app.core.network.ApiErrors
import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** State holder for the "My reports" screen. */
class MyReportsViewModel(
    private val repository: ModerationApi2
) : ViewModel() {

    private val _uiState = MutableStateFlow<MyReportsUiState>(MyReportsUiState())

    val uiState: StateFlow<MyReportsUiState> = _uiState.asStateFlow()

    companion object

    fun load() {
        viewModelScope.launch {
            // Clearing the failure here means a retry hides the previous error while the new
            // request runs.
            _uiState.update { it.copy(isLoading = true, failure = null) }

            when (val result = repository.loadReports()) {
                is ApiResult.Success -> {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            reports = result.data
                        )
                    }
                }

                is ApiResult.Failure -> {
                    // On failure the previously loaded reports stay in state; only loading,
                    // failure and session flags change.
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            failure = result,
                            sessionExpired = ApiErrors.isUnauthorized(result)
                        )
                    }
                }
            }
        }
    }

    fun clearError() {
        _uiState.update { it.copy(sessionExpired = false) }
    }
}
