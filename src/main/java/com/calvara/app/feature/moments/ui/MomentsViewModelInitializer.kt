/*
 * Builds a view model chosen by an integer kind, taking its dependencies from the AppContainer.
 * Only kind 0 also draws a SavedStateHandle from the creation extras.
 */
package com.calvara.app.feature.moments.ui

import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import com.calvara.app.AppContainer

/** Builds one of the feature's view models, chosen by [kind]. */
class MomentsViewModelInitializer(
    private val container: AppContainer,
    private val kind: Int,
) : (CreationExtras) -> Any {

    /**
     * Any kind other than 0, 1 or 2 falls back to a MomentsViewModel, exactly as kind 1 does.
     */
    override fun invoke(extras: CreationExtras): Any = when (kind) {
        // The membership check is passed as a function reference, so it runs whenever the view
        // model calls it rather than once here.
        0 -> CreateViewModel(
            repository = container.momentRepository,
            photos = container.momentPhotoFiles,
            audienceMemory = container.audienceMemory,
            sharingStatus = container::checkMembershipStatus,
            background = container.applicationScope,
            savedState = extras.createSavedStateHandle(),
        )

        1 -> MomentsViewModel(
            repository = container.momentRepository,
        )

        2 -> QuestionsAdminViewModel(repository = container.questionAdminRepository)
        else -> MomentsViewModel(repository = container.momentRepository)
    }
}
