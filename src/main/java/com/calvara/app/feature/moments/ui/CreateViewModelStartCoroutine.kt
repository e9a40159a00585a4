/*
 * Sets up the create screen's starting state. It reads the last remembered audience and then
 * fetches the sharing status. Both success and failure clear loading in one state update, and an
 * audience already set in the state is kept over the cached one.
 */
package com.calvara.app.feature.moments.ui

import com.calvara.app.core.network.ApiErrors
import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.flow.update

/**
 * Reads the cached audience, then the sharing status, and applies both to the state.
 */
internal class CreateViewModelStartCoroutine(
    private val viewModel: CreateViewModel
) {
    suspend fun run() {
        // Any throwable while reading the cached audience becomes null, so a failed cache read
        // never stops the status fetch.
        val cached = try { viewModel.audienceMemory.last() } catch (_: Throwable) { null }
        when (val sharing = viewModel.sharingStatus()) {
            is ApiResult.Success -> {
                val status = sharing.data
                viewModel.mutableUiState.update { s ->
                    val until = status.newMemberUntil
                    // isAfter is strict, so a window ending exactly at now() counts as closed and
                    // newMemberUntil is stored as null.
                    val inWindow = until != null && until.isAfter(viewModel.now())
                    s.copy(
                        loading = false,
                        needsMembership = !status.member,
                        audience = s.audience ?: cached, // keep an audience already set
                        newMemberUntil = if (inWindow) until else null,
                    )
                }
            }
            is ApiResult.Failure -> {
                // On failure, needsMembership and newMemberUntil keep their earlier values, and
                // sessionExpired is set only when the failure is unauthorized.
                viewModel.mutableUiState.update { s ->
                    s.copy(
                        loading = false,
                        audience = s.audience ?: cached,
                        sessionExpired = ApiErrors.isUnauthorized(sharing),
                    )
                }
            }
        }
    }
}
