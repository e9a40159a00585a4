/*
 * Records through the repository that onboarding is complete, and exposes isFinished, which turns
 * true once that write has returned.
 */
package com.calvara.app.feature.onboarding.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import onboarding.OnboardingRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class OnboardingViewModel(
    private val onboardingRepository: OnboardingRepository
) : ViewModel() {

    private val _isFinished = MutableStateFlow(false)
    /**
     * Read-only view of the flag; only completeOnboarding sets it, and nothing here sets it back
     * to false.
     */
    val isFinished: StateFlow<Boolean> = _isFinished.asStateFlow()

    fun completeOnboarding() {
        // The write runs in viewModelScope, so it is cancelled if the ViewModel is cleared first,
        // and each call starts a separate write.
        viewModelScope.launch {
            onboardingRepository.markOnboardingCompleted()
            // Set only after markOnboardingCompleted returns; if it throws, isFinished stays false.
            _isFinished.value = true
        }
    }

    companion object
}
