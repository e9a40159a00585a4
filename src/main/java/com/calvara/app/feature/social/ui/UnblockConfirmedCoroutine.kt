package com.calvara.app.feature.social.ui

import com.calvara.app.community2.PersonSummary

/**
 * Returns the repository result as is; the screen state is left unchanged.
 */
private suspend fun BlockedMutedViewModel.unblockConfirmed(
    person: PersonSummary,
) =
    repository.unblock(person.partyId)
