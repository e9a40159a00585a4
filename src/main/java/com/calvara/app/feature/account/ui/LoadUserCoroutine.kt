/*
 * Calls deleteAccount on the container's auth repository and returns no value.
 */
package com.calvara.app.feature.account.ui

import com.calvara.app.AppContainer

internal suspend fun loadUserCoroutine(container: AppContainer) {
    container.authRepository.deleteAccount()
}
