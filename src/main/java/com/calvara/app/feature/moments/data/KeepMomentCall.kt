package com.calvara.app.feature.moments.data

import app.moments.Moment

/**
 * Unlike most calls here, maps the kept moment to the domain itself.
 */
internal suspend fun keepMomentCall(repo: RemoteMomentRepository, id: String): Moment? {
    val api = repo.api
    val dto = api.keep(id)
    return dto.toDomain()
}
