/*
 * Calls unblock for the stored publicId and drops the reply, so invoke returns Unit.
 */
package com.calvara.app.feature.social.data

import com.calvara.app.feature.social.data.remote.SocialApi

internal class UnblockSuspendLambda(
    private val api: SocialApi,
    private val publicId: String,
) {
    suspend operator fun invoke() {
        api.unblock(publicId)
    }}
