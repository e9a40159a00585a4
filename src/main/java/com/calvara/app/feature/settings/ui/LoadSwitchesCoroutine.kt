package com.calvara.app.feature.settings.ui

import com.calvara.app.AppContainer

/**
 * Returns the result of the push repository's switches fetch as is.
 */
suspend fun loadSwitchesCoroutine(container: AppContainer) = container.pushRepository.fetchSwitches()
