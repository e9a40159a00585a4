/*
 * Runs signOutOtherPhonesAnswer through apiClient.executeWithRetry and returns a Failure
 * unchanged; on Success it returns Unit after calling completeSignUp.
 */
package com.calvara.app.feature.account.data

import com.calvara.app.core.network.ApiResult
import com.calvara.app.feature.auth.domain.AuthSession
import confirmation.AccountConfirmation

internal suspend fun RemoteAccountRepository.signOutOtherPhonesResult(
    confirmation: AccountConfirmation,
    session: AuthSession,
): ApiResult<Unit> =
    when (val result = apiClient.executeWithRetry({ signOutOtherPhonesAnswer(confirmation) }, false)) {
        is ApiResult.Failure -> result
        is ApiResult.Success -> {
            sessionRepository.completeSignUp { result.value.toDomain(session) }
            ApiResult.Success(Unit)
        }
    }
