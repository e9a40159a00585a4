/*
 * Calls api.renewToken with no arguments and returns its result unchanged.
 */
package com.calvara.app.feature.account.data

internal suspend fun RemoteAccountRepository.renewTokenAnswer() = api.renewToken()
