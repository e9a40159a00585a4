/*
 * Holds every value the staff screen draws, replaced as a whole through copy inside the view
 * model's state flow.
 */
package com.calvara.app.feature.membership.ui.staff

import app.community.LogRow
import app.community.RequestDetail
import app.community.VerifierRow
import com.calvara.app.core.network.ApiResult

/**
 * busy guards writes and loading guards reads, so both can be true at once.
 */
data class StaffAdminUiState(
    val loading: Boolean = false,
    val busy: Boolean = false,
    // Null until the first load lands
    val verifiers: List<VerifierRow>? = null,
    val queue: List<RequestDetail>? = null,
    val log: List<LogRow> = emptyList(),
    // -1 until the first log page is loaded
    val logPage: Int = -1,
    val logEnded: Boolean = false,
    val problems: Set<StaffSearchField> = emptySet(),
    val done: StaffEvent? = null,
    val failure: ApiResult.Failure? = null,
    val sessionExpired: Boolean = false,
)
