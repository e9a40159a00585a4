package com.calvara.app.feature.moments.ui

import app.moments.HappenedRef
import app.moments.MomentAudience
import app.moments.MomentDraft
import com.calvara.app.core.network.ApiErrors
import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.flow.updateAndGet

// Shares a moment draft and puts the outcome into the UI state.
internal class ShareDraftCoroutine(
    private val viewModel: CreateViewModel,
    private val draft: MomentDraft,
    private val happened: HappenedRef?,
    private val audience: MomentAudience,
) {
    suspend operator fun invoke() {
        // Only the draft is sent. Happened and audience are used only after a successful share.
        when (val result = viewModel.repository.submit(draft)) {
            is ApiResult.Success -> {
                // The audience is remembered only without a happened reference;
                // a failure to remember it doesn't stop the share.
                if (happened == null) runCatching { viewModel.audienceMemory.remember(audience) }
                // Clears needsMembership so an earlier membership failure stops showing.
                viewModel.mutableUiState.updateAndGet { it.copy(shared = result.data, needsMembership = false) }
            }
            is ApiResult.Failure ->
                viewModel.mutableUiState.updateAndGet {
                    // Keeps the whole failure and derives both flags from it. Sets sessionExpired
                    // only on failure, so success leaves it as it was.
                    it.copy(failure = result, needsMembership = ApiErrors.isMembershipNeeded(result),
                        sessionExpired = ApiErrors.isUnauthorized(result),
                    )
                }
        }
    }
}
