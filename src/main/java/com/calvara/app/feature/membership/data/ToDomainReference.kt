package com.calvara.app.feature.membership.data

import com.calvara.app.feature.membership.data.remote.MeDto
import app.community.CommunityStatus

/** Function reference to [toDomain]. */
internal object ToDomainReference : (MeDto) -> CommunityStatus {
    /**
     * A stateless object, so one shared instance serves every mapping call.
     */
    override fun invoke(dto: MeDto): CommunityStatus = dto.toDomain()
}
