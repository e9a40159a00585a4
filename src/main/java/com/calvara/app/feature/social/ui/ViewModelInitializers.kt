/*
 * ViewModel factory keyed by an integer kind that builds each social screen's ViewModel from the
 * shared AppContainer dependencies; each kind maps to exactly one ViewModel class.
 */
package com.calvara.app.feature.social.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import com.calvara.app.AppContainer

class ViewModelInitializers(private val appComponent: AppContainer, private val kind: Int) : (CreationExtras) -> ViewModel {

    override fun invoke(extras: CreationExtras): ViewModel = when (kind) {
        0 -> BlockedMutedViewModel(appComponent.socialRepository)
        1 -> ConnectionsViewModel(appComponent.socialRepository)
        2 -> JournalViewModel(appComponent.socialRepository, appComponent.mediaSource, appComponent.momentRepository)
        3 -> MyReportsViewModel(appComponent.reportRepository)
        4 -> {
            // Only the profile kind reads arguments from the SavedStateHandle. A blank or missing
            // handle or profileId becomes null, so an empty argument counts as absent.
            val handle = extras.createSavedStateHandle()
            PersonProfileViewModel(
                appComponent.socialRepository,
                appComponent.momentRepository,
                handle.get<String>("handle")?.takeIf { it.isNotBlank() },
                handle.get<String>("profileId")?.takeIf { it.isNotBlank() },
            )
        }
        // Any kind other than 0 through 5, negatives included, falls through to ReportViewModel.
        5 -> ProfileSetupViewModel(appComponent.socialRepository, appComponent.ageGate)
        else -> ReportViewModel(appComponent.reportRepository)
    }
}
