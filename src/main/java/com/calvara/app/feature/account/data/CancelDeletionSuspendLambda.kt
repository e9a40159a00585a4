/*
 * Wraps the cancel-deletion request as a suspend function that sends the confirmation's id and
 * code to the account API and passes any exception on to the caller.
 */
package com.calvara.app.feature.account.data

import com.calvara.app.feature.account.data.remote.CodeConfirmationDto
import confirmation.AccountConfirmation

internal class CancelDeletionSuspendLambda(
    private val repository: RemoteAccountRepository,
    private val confirmation: AccountConfirmation,
) : suspend () -> Unit {
    override suspend fun invoke() {
        repository.accountApi().cancelDeletion(
            CodeConfirmationDto(confirmation.id, confirmation.code),
        )
    }
}
