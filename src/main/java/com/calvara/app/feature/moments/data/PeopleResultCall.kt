package com.calvara.app.feature.moments.data

import app.moments.PlanPeople
import com.calvara.app.feature.moments.data.remote.PeopleDto

/** Runs [call] for [id] and [safeRef] and maps the returned [PeopleDto] to the domain. */
internal suspend fun peopleResultCall(
    call: suspend (String, String?) -> PeopleDto,
    id: String,
    safeRef: String?,
): PlanPeople = call(id, safeRef).toDomain()
