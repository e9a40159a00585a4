/*
 * Picks the request by flag: on=true calls same(id), on=false calls notSame(id), and returns the
 * MomentDto.
 */
package com.calvara.app.feature.moments.data

import com.calvara.app.feature.moments.data.remote.MomentDto

internal suspend fun sameResponseCall(repo: RemoteResponseRepository, id: String, on: Boolean): MomentDto {
    val api = repo.api
    return if (on) api.same(id) else api.notSame(id)
}
