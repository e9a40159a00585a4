/*
 * Writes the show-content flag through the view model's local object and leaves the state
 * untouched.
 */
package com.calvara.app.feature.settings.ui

private suspend fun setShowContentSuspend(viewModel: NotificationSettingsViewModel, showContent: Boolean) {
    viewModel.local.setShowContent(showContent)
}
