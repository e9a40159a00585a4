/*
 * Decides once where the splash screen leads and publishes that through `destination`, which
 * starts as `null`. It reads onboarding completion and the auth state once each, and waits at
 * least `SPLASH_MINIMUM_DURATION_MS` before publishing.
 */
package com.calvara.app.feature.splash.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvara.app.feature.auth.domain.AuthRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import onboarding.OnboardingRepository

class SplashViewModel(
    private val onboardingRepository: OnboardingRepository,
    private val authRepository: AuthRepository,
) : ViewModel() {

    private val _destination = MutableStateFlow<SplashDestination?>(null)
    val destination: StateFlow<SplashDestination?> = _destination.asStateFlow()

    init {
        viewModelScope.launch {
            // The timer runs alongside the reads, so the total wait is whichever is longer, not
            // the sum; reads taking 300 ms still publish at about 1100 ms.
            val minimum = launch { delay(SPLASH_MINIMUM_DURATION_MS) }

            val onboardingCompleted = onboardingRepository.isOnboardingCompleted.first()
            val signedIn = authRepository.observeState().first() != null

            minimum.join()
            // Unfinished onboarding takes priority over sign-in state.
            _destination.value = when {
                !onboardingCompleted -> SplashDestination.Onboarding.INSTANCE
                signedIn -> SplashDestination.Home.INSTANCE
                else -> SplashDestination.Login.INSTANCE
            }
        }
    }

    companion object {
        const val SPLASH_MINIMUM_DURATION_MS = 1100L
    }
}
