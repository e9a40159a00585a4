/*
 * Matches session events by journey: it returns true when an event's journeyId equals the captured
 * journey's id or the captured command's journeyId.
 */
package com.calvara.app.feature.safewalk.session

import com.calvara.app.feature.safewalk.session.SafeWalkSession.SessionEvent
import app.journey.Journey

internal class StateMatcher(
    private val kind: Int,
    private val captured: Any?,
) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? =
        when (kind) {
            // Kinds 0 and 1 behave identically, both expecting a captured Journey.
            0 -> {
                val journey = captured as Journey
                val event = item as SessionEvent
                event.journeyId == journey.id
        }
        1 -> {
                val journey = captured as Journey
                val event = item as SessionEvent
                event.journeyId == journey.id
        }
        else -> {
                // Any other kind expects a captured SessionEvent, and a mismatched type fails the
                // cast.
                val command = captured as SessionEvent
                val event = item as SessionEvent
                event.journeyId == command.journeyId
        }
    }
}
