package com.calvara.app.feature.safetycircle.ui

import com.calvara.app.core.network.ApiResult

/** Call that declines the circle request [id] for now. */
internal fun RequestsViewModel.notNowCall(id: String): suspend () -> ApiResult<*> = {
    decline(id, false)
}
