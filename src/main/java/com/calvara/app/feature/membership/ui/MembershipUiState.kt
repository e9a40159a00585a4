package com.calvara.app.feature.membership.ui

import app.community.CommunityStatus
import app.community.Programme
import app.community.VerificationMethod
import com.calvara.app.core.network.ApiResult

/** Everything the Membership screen shows, folded into one immutable value. */
data class MembershipUiState(
    val loading: Boolean = false,
    val status: CommunityStatus? = null,
    val programmes: List<Programme> = emptyList(),
    // Form state.
    val method: VerificationMethod = VerificationMethod.IN_PERSON,
    val programme: Programme? = null,
    val year: Int? = null,
    // Field-level problems, shown only where they belong.
    val rollProblem: Boolean = false,
    val programmeProblem: Boolean = false,
    val yearProblem: Boolean = false,
    // A request is in flight.
    val busy: Boolean = false,
    // The in-person code and the whole minutes it has left.
    val code: String? = null,
    val codeMinutes: Long = 0,
    // Student-card photo upload state.
    val photo: PhotoUploadState = PhotoUploadState.IDLE,
    // The last classified failure.
    val failure: ApiResult.Failure? = null,
    // A one-shot confirmation, surfaced once.
    val notice: MembershipAction? = null,
    // The session ended; cleared after the user taps the acknowledgement.
    val sessionExpired: Boolean = false,
) {
    // The code is never printed.
    override fun toString(): String =
        "MembershipUiState(state=${status?.state}, busy=$busy, code=${if (code == null) "none" else "<hidden>"})"
}
