/*
 * Wraps the given name in a NameChangeDto and returns api.changeName's result unchanged.
 */
package com.calvara.app.feature.account.data

import com.calvara.app.feature.account.data.remote.NameChangeDto

internal suspend fun RemoteAccountRepository.changeNameAnswer(name: String) = api.changeName(NameChangeDto(name))
