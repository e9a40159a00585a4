/*
 * Fetches people for response id from repo.api as an unmapped PeopleDto.
 */
package com.calvara.app.feature.moments.data

import com.calvara.app.feature.moments.data.remote.PeopleDto

internal suspend fun peopleCall(repo: RemoteResponseRepository, id: String, safeRef: String?): PeopleDto {
    val api = repo.api
    return api.people(id)
}
