/*
 * Sends the chosen push switches to the API as one settings update.
 */
package com.calvara.app.core.push

internal suspend fun PushRepository.change(next: PushSwitches): PushSwitches {
    val sent = api.updateSettings(
        PushSettingsDto(
            replies = next.replies,
            plans = next.plans,
            planMessages = next.planMessages,
            people = next.people,
            staff = next.staff
        )
    )
    // Returns the switches converted from the API's answer rather than next itself.
    return sent.toPreferences()
}
