package com.calvara.app.feature.moments.ui

import app.moments.PlanPeople
import com.calvara.app.core.network.ApiResult

// Sets a person aside on the given moment, or brings them back.
internal suspend fun MomentViewModel.drop(momentId: String, ref: String, aside: Boolean): ApiResult<PlanPeople> =
    service.setAside(momentId, ref, aside)
