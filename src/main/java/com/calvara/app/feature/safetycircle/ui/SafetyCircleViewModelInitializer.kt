/*
 * Builds a ContactFormViewModel from the app container's safety circle repository and the given
 * contact id, and ignores the creation extras.
 */
package com.calvara.app.feature.safetycircle.ui

import androidx.lifecycle.viewmodel.CreationExtras
import com.calvara.app.AppContainer

class SafetyCircleViewModelInitializer(
    private val appContainer: AppContainer,
    private val contactId: Long?,
) : (CreationExtras) -> ContactFormViewModel {
    override fun invoke(extras: CreationExtras): ContactFormViewModel =
        ContactFormViewModel(
            repository = appContainer.safetyCircleRepository,
            contactId = contactId,
        )
}
