/*
 * Mutes the given person through the repository and returns its result unchanged.
 */
package com.calvara.app.feature.social.ui

internal suspend fun PersonProfileViewModel.PersonProfileMuteCoroutine(personId: String) = repository.muteUser(personId)
