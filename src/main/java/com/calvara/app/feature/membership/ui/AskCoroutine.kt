package com.calvara.app.feature.membership.ui

import app.community.CommunityStatus
import app.community.Programme
import com.calvara.app.core.network.ApiResult

/** Sends the typed number to be matched. */
internal suspend fun MembershipViewModel.AskCoroutine(
    state: MembershipUiState,
    rawRoll: String,
    programme: Programme,
    year: Int?,
): ApiResult<CommunityStatus> =
    repository.ask(
        method = state.method,
        rawRoll = rawRoll,
        programmeCode = programme.code,
        // The year must be known by the time the number is sent.
        programmeYear = year!!,
    )
