package com.calvara.app.feature.safewalk.push

import com.calvara.app.core.push.PushEventTransform
import com.calvara.app.feature.safewalk.session.SafeWalkSession

/** The walk reminder push: its renderer hands the reminder's delay to the walk (see [DelayedResultHandler]). */
class WalkPushHandler(private val walk: SafeWalkSession) {
    fun renderer(): PushEventTransform = DelayedResultHandler(this)

    companion object {
        @JvmStatic
        fun getWalk(handler: WalkPushHandler): SafeWalkSession = handler.walk
    }
}
