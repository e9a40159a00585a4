package com.calvara.app.feature.moderation.data.remote

import retrofit2.http.GET

internal interface ModerationApi {

    /**
     * The caller's moderation access comes back as an AccessDto.
     */
    @GET("api/moderation/access")
    suspend fun access(): AccessDto
}
