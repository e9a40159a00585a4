/*
 * Retrofit declarations of the signed-in user's account calls, all under api/users/me; a
 * non-success HTTP status surfaces from Retrofit as an exception rather than a body.
 */
package com.calvara.app.feature.account.data.remote

import com.calvara.app.feature.auth.data.remote.AuthResponseDto
import com.calvara.app.feature.auth.data.remote.PhoneChallengeDto
import com.calvara.app.feature.auth.data.remote.UserDto
import retrofit2.http.Body
import retrofit2.http.PATCH
import retrofit2.http.POST

/**
 * Account calls for the signed-in user; each suspends and yields the decoded response body.
 */
interface AccountApi {
    @PATCH("api/users/me/name")
    suspend fun changeName(@Body dto: NameChangeDto): UserDto

    @POST("api/users/me/confirmation")
    suspend fun requestConfirmation(): PhoneChallengeDto

    /**
     * Deletion, cancelling it and signing out other phones each send a CodeConfirmationDto.
     */
    @POST("api/users/me/deletion")
    suspend fun requestDeletion(@Body dto: CodeConfirmationDto): DeletionScheduledDto

    @POST("api/users/me/deletion/cancel")
    suspend fun cancelDeletion(@Body dto: CodeConfirmationDto)

    /**
     * Like renewToken, this answers with an AuthResponseDto.
     */
    @POST("api/users/me/sessions/sign-out-others")
    suspend fun signOutOtherPhones(@Body dto: CodeConfirmationDto): AuthResponseDto

    @POST("api/users/me/token")
    suspend fun renewToken(): AuthResponseDto
}
