/*
 * Calls callOff for id on repo.api and returns the MomentDto without mapping it.
 */
package com.calvara.app.feature.moments.data

import com.calvara.app.feature.moments.data.remote.MomentDto

internal suspend fun callOffResponseCall(repo: RemoteResponseRepository, id: String): MomentDto {
    val api = repo.api
    return api.callOff(id)
}
