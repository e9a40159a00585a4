package com.calvara.app.feature.moments.ui

import app.moments.Moment
import com.calvara.app.core.network.ApiResult

// Turns "say more" on or off for the given moment.
internal suspend fun MomentViewModel.setSayMore(momentId: String, on: Boolean): ApiResult<Moment> =
    service.sayMore(momentId, on)
