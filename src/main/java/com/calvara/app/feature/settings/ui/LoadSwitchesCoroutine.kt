package com.calvara.app.feature.settings.ui

import com.calvara.app.AppContainer

/**
 * Returns the result of unregister on the push repository as is.
 */
suspend fun loadSwitchesCoroutine(container: AppContainer) = container.pushRepository.fetchSwitches()
