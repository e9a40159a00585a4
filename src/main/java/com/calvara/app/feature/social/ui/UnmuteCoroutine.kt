package com.calvara.app.feature.social.ui

import com.calvara.app.community2.PersonSummary

/**
 * Unmutes by party id and returns the result without updating any state.
 */
private suspend fun BlockedMutedViewModel.unmute(
    person: PersonSummary,
) =
    repository.unmute(person.partyId)
