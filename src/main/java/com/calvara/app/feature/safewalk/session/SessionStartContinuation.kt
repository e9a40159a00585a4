/*
 * Session start step; it only awaits command() on the session.
 */
package com.calvara.app.feature.safewalk.session

internal suspend fun SafeWalkSession.sessionStart() {
    command()
}
