/*
 * Reads ageConfirmed from api.me() and treats a null value as false.
 */
package com.calvara.app.feature.social.data

import com.calvara.app.feature.social.data.remote.SocialApi

internal class AgeConfirmedSuspendLambda(
    private val api: SocialApi,
) {
    suspend operator fun invoke(): Boolean = api.me().ageConfirmed ?: false}
