/*
 * Calls api.requestConfirmation with no arguments and returns its result as is.
 */
package com.calvara.app.feature.account.data

internal suspend fun RemoteAccountRepository.requestConfirmationAnswer() = api.requestConfirmation()
