package com.calvara.app.feature.membership.data

import com.calvara.app.feature.membership.data.remote.RelinkDecisionDto

/**
 * roll is passed to RelinkDecisionDto unchanged.
 */
suspend fun StaffRelinkCoroutine(repo: RemoteStaffRepository, cleaned: String, roll: String) =
    repo.api.relink(RelinkDecisionDto(cleaned, roll))
