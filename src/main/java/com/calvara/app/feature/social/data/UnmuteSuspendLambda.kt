/*
 * Calls unmute for the stored publicId and drops the reply, so invoke returns Unit.
 */
package com.calvara.app.feature.social.data

import com.calvara.app.feature.social.data.remote.SocialApi

internal class UnmuteSuspendLambda(
    private val api: SocialApi,
    private val publicId: String,
) {
    suspend operator fun invoke() {
        api.unmute(publicId)
    }}
