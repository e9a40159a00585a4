package com.calvara.app.feature.membership.data

import com.calvara.app.feature.membership.data.remote.MeDto
import com.calvara.app.feature.membership.domain.CommunityStatus

object MeDtoStatusMapperOne : (MeDto) -> CommunityStatus {
    override fun invoke(dto: MeDto): CommunityStatus = dto.toDomain()
}
