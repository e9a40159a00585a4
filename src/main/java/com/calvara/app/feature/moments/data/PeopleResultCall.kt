package com.calvara.app.feature.moments.data

import com.calvara.app.feature.moments.data.remote.PeopleDto

/** Runs [call] for [id] and [safeRef] and maps the returned [PeopleDto] to the domain. */
internal suspend fun peopleResultCall(
    call: suspend (String, String?) -> PeopleDto,
    id: String,
    safeRef: String?,
): SpherePeople = call(id, safeRef).toDomain()
