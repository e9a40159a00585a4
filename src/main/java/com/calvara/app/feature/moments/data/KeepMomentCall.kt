package com.calvara.app.feature.moments.data

/**
 * Unlike most calls here, maps the kept moment to SphereMoment itself.
 */
internal suspend fun keepMomentCall(repo: RemoteMomentRepository, id: String): SphereMoment {
    val api = repo.getApi()
    val dto = api.keep(id)
    return dto.toDomain()
}
