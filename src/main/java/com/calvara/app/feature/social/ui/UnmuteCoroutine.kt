/*
 * Asks the repository to unmute the person by their public id.
 */
package com.calvara.app.feature.social.ui

import app.community2.PersonSummary

internal suspend fun BlockedMutedViewModel.unmute(
    person: PersonSummary,
) =
    repository.unmute(person.publicId)
