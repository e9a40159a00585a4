/*
 * Hands this device's token and app version to the API.
 */
package com.calvara.app.core.push

internal suspend fun PushRepository.registerWith(token: String, appVersion: String) {
    api.updateDevice(PushDeviceDto(token = token, appVersion = appVersion))
}
