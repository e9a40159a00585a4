package com.calvara.app.core.push

/** Per-category server-push opt-ins; every field may be absent. */
data class PushSettingsDto(
    val replies: Boolean?,
    val plans: Boolean?,
    val planMessages: Boolean?,
    val people: Boolean?,
    val staff: Boolean?,
)
