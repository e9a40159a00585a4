package com.calvara.app.core.push

/** Per-category push notification switches; by default every category is on except staff. */
data class PushSwitches(
    val replies: Boolean = true,
    val plans: Boolean = true,
    val planMessages: Boolean = true,
    val people: Boolean = true,
    val staff: Boolean = false,
)
