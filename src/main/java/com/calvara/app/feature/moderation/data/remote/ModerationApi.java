/*
 * One Retrofit suspend call that fetches the caller's moderation access record as an AccessDto.
 */
package com.calvara.app.feature.moderation.data.remote;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;

public interface ModerationApi {

    @GET("api/moderation/access")
    Object access(Continuation<? super AccessDto> continuation);
}
