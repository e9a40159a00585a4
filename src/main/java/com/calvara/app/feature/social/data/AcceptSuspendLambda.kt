package com.calvara.app.feature.social.data

import com.calvara.app.feature.social.data.remote.SocialApi

internal class AcceptSuspendLambda(
    private val api: SocialApi,
    private val requestId: String,
) {
    /**
     * Returns the domain form of the server's response to accepting requestId.
     */
    suspend operator fun invoke() = api.accept(requestId).toDomain()}
