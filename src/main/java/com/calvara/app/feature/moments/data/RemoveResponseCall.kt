/*
 * Removes safeRef from response id via repo.api and returns the PeopleDto.
 */
package com.calvara.app.feature.moments.data

import com.calvara.app.feature.moments.data.remote.PeopleDto

internal suspend fun removeResponseCall(repo: RemoteResponseRepository, id: String, safeRef: String?): PeopleDto {
    val api = repo.api
    // A null safeRef throws NullPointerException before any request is made.
    return api.remove(id, safeRef!!)
}
