/*
 * Asks the repository to unblock the person by their public id.
 */
package com.calvara.app.feature.social.ui

import app.community2.PersonSummary

internal suspend fun BlockedMutedViewModel.unblockConfirmed(
    person: PersonSummary,
) =
    repository.unblock(person.publicId)
