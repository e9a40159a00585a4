/*
 * Removes the connection to the given person through the repository and returns its result
 * unchanged.
 */
package com.calvara.app.feature.social.ui

internal suspend fun PersonProfileViewModel.PersonProfileRemoveConnectionCoroutine(personId: String) = repository.removeConnection(personId)
