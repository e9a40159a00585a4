/*
 * Runs the given suspending action on one moment id and waits.
 */
package com.calvara.app.feature.moments.ui

internal suspend fun changeMoment(action: suspend (String) -> Unit, momentId: String) {
    action(momentId)
}
