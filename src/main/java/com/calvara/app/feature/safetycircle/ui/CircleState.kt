package com.calvara.app.feature.safetycircle.ui

import com.calvara.app.feature.safetycircle.data.CircleSos

/**
 * Gone and Failed hide the alert and show only their notice.
 */
sealed interface CircleState {

    data object Loading : CircleState

    /** The alert to show. [stale] also shows the load-failure notice. */
    data class Shown(val sos: CircleSos, val stale: Boolean) : CircleState

    data object Gone : CircleState

    data object Failed : CircleState
}
