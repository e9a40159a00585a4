/*
 * Forwards an in-person staff decision for a reference straight to the API and returns the API's
 * result unchanged.
 */
package com.calvara.app.feature.membership.data

import com.calvara.app.feature.membership.data.remote.DecisionDto

internal suspend fun RemoteStaffRepository.decideInPerson(ref: String, body: DecisionDto) =
    api.decideInPerson(ref, body)
