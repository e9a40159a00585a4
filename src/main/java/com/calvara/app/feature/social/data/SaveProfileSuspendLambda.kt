package com.calvara.app.feature.social.data

import com.calvara.app.feature.social.data.remote.ProfileRequestDto
import com.calvara.app.feature.social.data.remote.SocialApi
import app.community2.ProfileInput

internal class SaveProfileSuspendLambda(
    private val api: SocialApi,
    private val input: ProfileInput,
) {
    /**
     * The input is fixed at construction, so each invoke sends the same profile again.
     */
    suspend operator fun invoke() = api.saveProfile(ProfileRequestDto.from(input)).toDomain()}
