package com.calvara.app.feature.membership.ui

import app.community.RelinkCode
import com.calvara.app.core.network.ApiResult

/** "That's not me" — asks for a fresh code. */
internal suspend fun MembershipViewModel.NewCodeCoroutine(): ApiResult<RelinkCode> = repository.requestNewCode()
