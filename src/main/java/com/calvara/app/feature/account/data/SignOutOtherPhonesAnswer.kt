/*
 * Builds a CodeConfirmationDto from the confirmation's id and code and returns
 * api.signOutOtherPhones's result; signOutOtherPhonesResult calls it.
 */
package com.calvara.app.feature.account.data

import com.calvara.app.feature.account.data.remote.CodeConfirmationDto
import confirmation.AccountConfirmation

internal suspend fun RemoteAccountRepository.signOutOtherPhonesAnswer(confirmation: AccountConfirmation) =
    api.signOutOtherPhones(CodeConfirmationDto(confirmation.id, confirmation.code))
