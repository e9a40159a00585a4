/*
 * Sends the given switches to the push repository and returns its result unchanged.
 */
package com.calvara.app.feature.settings.ui

import com.calvara.app.AppContainer
import com.calvara.app.core.push.PushSwitches

suspend fun saveSwitchesCoroutine(container: AppContainer, switches: PushSwitches) = container.pushRepository.updatePreferences(switches)
