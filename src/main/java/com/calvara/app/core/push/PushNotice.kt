/*
 * Carries one notification's content; actions stay empty and writtenWords false unless given.
 */
package com.calvara.app.core.push

data class PushNotice(
    val title: String,
    val text: String?,
    val thread: String,
    val target: NotificationTarget,
    val publicTitle: String,
    val actions: List<PushAction> = emptyList(),
    val writtenWords: Boolean = false
)
