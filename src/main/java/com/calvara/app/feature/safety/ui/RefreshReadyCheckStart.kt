package com.calvara.app.feature.safety.ui

/** Reloads the circle; the result is not used here. */
internal suspend fun ReadyViewModel.refreshReadyCheckStart() {
    // No state of this view model is set by this step.
    this.circleRepository.getAllContacts()
}
