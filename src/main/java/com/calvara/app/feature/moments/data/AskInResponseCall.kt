/*
 * Calls askIn for id on repo.api and returns the unmapped MomentDto.
 */
package com.calvara.app.feature.moments.data

import com.calvara.app.feature.moments.data.remote.MomentDto

internal suspend fun askInResponseCall(repo: RemoteResponseRepository, id: String): MomentDto {
    val api = repo.api
    return api.askIn(id)
}
