package com.calvara.app.feature.account.ui

import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.validation.DateOfBirthError
import java.time.Instant

/** What the host screen should react to once an action has finished. */
sealed interface AccountEvent {
    data object NameSaved : AccountEvent
    data object OthersSignedOut : AccountEvent
    /**
     * Reports a name that failed local validation; such a name is never sent to the repository.
     */
    data class NameInvalid(val error: DateOfBirthError) : AccountEvent

    data object DeletionCancelled : AccountEvent
    data class Failed(val failure: ApiResult.Failure) : AccountEvent

    data class DeletionScheduled(val dueAt: Instant) : AccountEvent
}
