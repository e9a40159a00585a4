/*
 * Retrofit declarations of phone sign-in and its tokens: start yields a PhoneChallengeDto, while
 * resend and verify continue that flow. Sign-up, refresh and sign-out deal with tokens, and me
 * reads the signed-in user.
 */
package com.calvara.app.feature.auth.data.remote

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Each call suspends until the server answers.
 */
interface AuthApi {
    @POST("api/auth/phone/start")
    suspend fun startSignIn(@Body phoneStartRequestDto: PhoneStartRequestDto): PhoneChallengeDto

    @POST("api/auth/phone/resend")
    suspend fun resendCode(@Body phoneResendRequestDto: PhoneResendRequestDto): PhoneChallengeDto

    @POST("api/auth/phone/verify")
    suspend fun verifyCode(@Body phoneVerifyRequestDto: PhoneVerifyRequestDto): VerifyResponseDto

    @POST("api/auth/sign-up")
    suspend fun signUp(@Body signUpRequestDto: SignUpRequestDto): AuthResponseDto

    @POST("api/auth/refresh")
    suspend fun refresh(@Body refreshRequestDto: RefreshRequestDto): AuthResponseDto

    /**
     * Sends the same RefreshRequestDto as refresh and expects no body back.
     */
    @POST("api/auth/sign-out")
    suspend fun signOut(@Body refreshRequestDto: RefreshRequestDto)

    @POST("api/auth/phone/change")
    suspend fun changePhone(@Body phoneChangeRequestDto: PhoneChangeRequestDto): PhoneChallengeDto

    /**
     * The one call here under api/users rather than api/auth.
     */
    @GET("api/users/me")
    suspend fun me(): UserDto
}
