package com.calvara.app.feature.membership.data

import com.calvara.app.feature.membership.data.remote.MeDto
import com.calvara.app.feature.membership.domain.CommunityStatus

object MeDtoStatusMapperThree : (MeDto) -> CommunityStatus {
    /**
     * Identical to the other MeDto mappers, so results never differ between them.
     */
    override fun invoke(dto: MeDto): CommunityStatus = dto.toDomain()
}
