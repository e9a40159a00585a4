/*
 * Suspends for as long as `notificationAsk.observe()` keeps emitting, passing each value to
 * `showRepliesDot`.
 */
package com.calvara.app

suspend fun observeRepliesDot(activity: MainActivity) {
    activity.appContainer.notificationAsk
        .observe()
        .collect(activity::showRepliesDot)
}
