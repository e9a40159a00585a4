/*
 * Loads the programme catalogue when asked and none is held yet, then the current status, and
 * clears the loading flag whether the status call succeeded or failed.
 */
package com.calvara.app.feature.membership.ui

import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.flow.update

/**
 * Loads the catalogue (only while none is held yet) and the current status.
 */
internal suspend fun MembershipViewModel.LoadCoroutine(withProgrammes: Boolean) {
    // A failed catalogue fetch is ignored and leaves the list empty, so a later call with
    // withProgrammes tries again.
    if (withProgrammes && mutableState.value.programmes.isEmpty()) {
        (repository.fetchProgrammes() as? ApiResult.Success)?.let { result ->
            mutableState.update { it.copy(programmes = result.data) }
        }
    }
    when (val result = repository.fetchStatus()) {
        is ApiResult.Success -> {
            applyStatus(result.data, code = null)
            if (result.data.nameLocked) refreshUser()
        }
        is ApiResult.Failure -> applyFailure(result)
    }
    mutableState.update { it.copy(loading = false) }
}
