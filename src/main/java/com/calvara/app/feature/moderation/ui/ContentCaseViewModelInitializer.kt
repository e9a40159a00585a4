/*
 * Builds one of several ViewModels from the shared AppContainer, chosen by a fixed integer index
 * when the instance is invoked with creation extras. Each branch wires its ViewModel to container
 * dependencies; indexes 0 through 7 map to specific types and any other value, including
 * negatives, yields the splash ViewModel.
 */
package com.calvara.app.feature.moderation.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import com.calvara.app.AppContainer
import com.calvara.app.feature.replies.ui.ConversationViewModel
import com.calvara.app.feature.replies.ui.RepliesViewModel2
import com.calvara.app.feature.replies.ui.RepliesViewModel
import com.calvara.app.feature.safety.ui.ReadyViewModel
import com.calvara.app.feature.safety.ui.SessionStatusViewModel
import com.calvara.app.feature.safewalk.ui.SafeWalkViewModel
import com.calvara.app.feature.splash.ui.SplashViewModel

/**
 * ViewModel initializers. The one picked by [index] builds its ViewModel from the
 * [AppContainer] graph.
 */
class ContentCaseViewModelInitializer(
    val c: AppContainer,
    val index: Int,
) : (CreationExtras) -> ViewModel {
    override fun invoke(extras: CreationExtras): ViewModel = when (index) {
        // The case id is read from the saved-state handle under ContentCaseViewModel.ARG_CASE_ID;
        // when it is absent, orEmpty passes an empty id instead of null.
        0 -> ContentCaseViewModel(
            repository = c.contentModerationRepository,
            caseId = extras.createSavedStateHandle().get<String>(ContentCaseViewModel.ARG_CASE_ID).orEmpty(),
        )
        // Shares the content moderation repository with the case ViewModel at index 0.
        1 -> ContentQueueViewModel(repository = c.contentModerationRepository)
        // Also receives the push router's event stream alongside the replies repository.
        2 -> ConversationViewModel(
            repository = c.repliesRepository,
            pushEvents = c.pushRouter.events,
        )
        3 -> RepliesViewModel2(repository = c.repliesRepository)
        4 -> RepliesViewModel(repository = c.repliesRepository, marker = c.repliesMarker)
        5 -> ReadyViewModel(
            circleRepository = c.safetyCircleRepository,
            coordinator = c.circleAlertCoordinator,
            alertRepository = c.safetyAlertRepository,
        )
        6 -> SessionStatusViewModel(
            authRepository = c.authRepository,
            safeWalk = c.safeWalk,
            locationSharing = c.emergencyLocationSharing,
            activeEmergencyStore = c.activeEmergencyStore,
        )
        // Uses the same safeWalk object that index 6 receives.
        7 -> SafeWalkViewModel(controller = c.safeWalk)
        else -> SplashViewModel(
            onboardingRepository = c.onboardingRepository,
            authRepository = c.authRepository,
        )
    }
}
