package com.calvara.app.feature.moments.data

import com.calvara.app.feature.moments.data.remote.MomentDto

/** Runs [call] for [id] and maps the returned [MomentDto] to the domain. */
internal suspend fun momentResultCall(call: suspend (String) -> MomentDto, id: String): SphereMoment =
    call(id).toDomain()
