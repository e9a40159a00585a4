package com.calvara.app.feature.moments.data

internal suspend fun mineMomentCall(repo: RemoteMomentRepository) = run {
    val api = repo.api
    val dto = api.mine()
    dto.toDomain()
}
