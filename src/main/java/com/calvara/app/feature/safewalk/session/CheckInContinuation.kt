/*
 * Check-in step; it only awaits persistJourney on the session.
 */
package com.calvara.app.feature.safewalk.session

internal suspend fun SafeWalkSession.checkIn() {
    persistJourney()
}
