package com.calvara.app.feature.safetycircle.ui

import com.calvara.app.core.network.ApiResult

/** Call that accepts the circle request [id]. */
internal fun RequestsViewModel.acceptCall(id: String): suspend () -> ApiResult<*> = {
    accept(id)
}
