package com.calvara.app.feature.safewalk.session

import app.journey.Phase

/** Tells the walker that a check-in is overdue ([show]) or no longer is ([clear]). */
interface WalkNotifier {
    fun show(phase: Phase)

    fun clear()
}
