package com.calvara.app.feature.safetycircle.ui

import com.calvara.app.core.network.ApiResult

/** Call that leaves the circle [id]. */
internal fun RequestsViewModel.leaveCall(id: String): suspend () -> ApiResult<*> = {
    leave(id)
}
