package com.calvara.app.feature.membership.data.remote

/** The membership view the backend returns. */
data class MeDto(
    val state: String?,
    val community: CommunityDto?,
    val membership: MembershipDto?,
    val request: RequestDto?,
    val outcome: OutcomeDto?,
    val nameCorrection: NameCorrectionDto?,
    val nameLocked: Boolean?,
    val staff: StaffDto?,
)
