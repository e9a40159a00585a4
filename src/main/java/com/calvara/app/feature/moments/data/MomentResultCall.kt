package com.calvara.app.feature.moments.data

import app.moments.Moment
import com.calvara.app.feature.moments.data.remote.MomentDto

/** Runs [call] for [id] and maps the returned [MomentDto] to the domain. */
internal suspend fun momentResultCall(call: suspend (String) -> MomentDto, id: String): Moment? =
    call(id).toDomain()
