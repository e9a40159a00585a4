package com.calvara.app.core.push

/**
 * What a payload turns into before it becomes a notification.
 */
sealed interface PushDecision {
    data class Show(val notice: PushNotice) : PushDecision

    data object Generic : PushDecision

    /**
     * Inside this interface this name hides kotlin.Nothing, so refer to that one by its full name.
     */
    data object Nothing : PushDecision
}
