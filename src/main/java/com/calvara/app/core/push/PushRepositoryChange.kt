package com.calvara.app.core.push

/**
 * The result is built from the server reply rather than from next.
 */
internal suspend fun PushRepository.change(next: PushSwitches): PushSwitches {
    val sent = api.updateSettings(
        PushSettingsDto(
            checkNotes = next.checkNotes,
            serviceEvents = next.serviceEvents,
            conversation = next.conversation,
            people = next.people,
            irlCircle = next.irlCircle
        )
    )
    return toSwitches(sent)
}
