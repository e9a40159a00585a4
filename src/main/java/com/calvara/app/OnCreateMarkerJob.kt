package com.calvara.app

import com.calvara.app.feature.replies.ui.ReplyRefreshGate

/**
 * Started when [MainActivity] is created: refreshes the reply marker.
 */
class OnCreateMarkerJob(
    private val marker: ReplyRefreshGate
) {

    suspend fun run() {
        // The badge is not refreshed here, only the marker.
        marker.refresh(force = false)
    }
}
