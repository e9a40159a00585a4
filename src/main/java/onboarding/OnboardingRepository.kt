package onboarding

import kotlinx.coroutines.flow.Flow

/** Whether the first-run onboarding has been completed on this device. */
interface OnboardingRepository {
    val isOnboardingCompleted: Flow<Boolean>

    suspend fun markOnboardingCompleted()
}
