/*
 * Backs the profile screen with three streams: an account summary derived from the auth
 * repository, and two flags. Both flags start false and change only through refreshAccess and
 * onLogoutConfirmed.
 */
package com.calvara.app.feature.profile.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.moderation.ModerationRepository
import com.calvara.app.core.network.ApiResult
import com.calvara.app.feature.auth.domain.AuthRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/** Exposes the signed-in account summary, moderation access and logout state. */
class ProfileViewModel(
    private val authRepository: AuthRepository,
    private val moderationRepository: ModerationRepository,
) : ViewModel() {
    /**
     * A plain Flow with no current value. A null user maps to both fields null, and a phone hint
     * gets the "+91 " prefix.
     */
    val uiState: Flow<ProfileUiState> =
        authRepository.observeState()
            .map { user -> ProfileUiState(user?.name, user?.phoneHint?.let { "+91 ${it}"}) }

    private val _isLoggedOut = MutableStateFlow(false)
    val isLoggedOut: StateFlow<Boolean> = _isLoggedOut.asStateFlow()

    private val _canModerate = MutableStateFlow(false)
    val canModerate: StateFlow<Boolean> = _canModerate.asStateFlow()

    fun refreshAccess() {
        viewModelScope.launch {
            val access = moderationRepository.access()
            // Any non-success result sets false, so a failed check hides moderation instead of
            // keeping an earlier true.
            _canModerate.value =
                access is ApiResult.Success && access.data.canModerate
        }
    }

    fun onLogoutConfirmed() {
        viewModelScope.launch {
            authRepository.signOut()
            // Set only after signOut returns, and never reset to false.
            _isLoggedOut.value = true
        }
    }

    companion object
}
