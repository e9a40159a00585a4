/*
 * Writes the quiet-at-night flag through the view model's local object and leaves the state
 * untouched.
 */
package com.calvara.app.feature.settings.ui

private suspend fun setQuietAtNightSuspend(viewModel: NotificationSettingsViewModel, quiet: Boolean) {
    viewModel.local.setQuietAtNight(quiet)
}
