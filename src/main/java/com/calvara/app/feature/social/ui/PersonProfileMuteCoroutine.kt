package com.calvara.app.feature.social.ui

/**
 * Returns the repository result unchanged, so the caller handles both success and failure.
 */
private suspend fun PersonProfileViewModel.PersonProfileMuteCoroutine(personId: String) = repository.mute(personId)
