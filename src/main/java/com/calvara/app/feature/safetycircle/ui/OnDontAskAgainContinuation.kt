package com.calvara.app.feature.safetycircle.ui

import com.calvara.app.core.network.ApiResult

/** Call that declines the circle request [id] and asks not to be asked again. */
internal fun RequestsViewModel.dontAskAgainCall(id: String): suspend () -> ApiResult<*> = {
    decline(id, true)
}
