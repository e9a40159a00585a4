/*
 * Copies the confirmation's id and code into a CodeConfirmationDto and returns
 * api.requestDeletion's result for it.
 */
package com.calvara.app.feature.account.data

import com.calvara.app.feature.account.data.remote.CodeConfirmationDto
import confirmation.AccountConfirmation

internal suspend fun RemoteAccountRepository.requestDeletionAnswer(confirmation: AccountConfirmation) =
    api.requestDeletion(CodeConfirmationDto(confirmation.id, confirmation.code))
