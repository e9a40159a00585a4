/*
 * Declares the HTTP calls for phone-number authentication. They cover starting sign-in, resending
 * and verifying a code, signing up, refreshing and ending a session, changing the phone number and
 * fetching the current user. Each method takes a continuation and returns Object, which is the
 * suspending calling form, so a result may arrive later through that continuation. The annotation
 * sets each path, and the @Body parameter sets each request payload.
 */
package com.calvara.app.feature.auth.data.remote;

import n9.Body;
import n9.GET;
import n9.POST;

import q7.Unit;

import u7.Continuation;

public interface AuthApi {
    /**
     * startSignIn, resendCode and changePhone all answer with a PhoneChallengeDto, so a caller can
     * handle a first, repeated or changed-number challenge in the same way.
     */
    @POST("api/auth/phone/start")
    Object startSignIn(
            @Body PhoneStartRequestDto phoneStartRequestDto,
            Continuation<? super PhoneChallengeDto> continuation);

    @POST("api/auth/phone/resend")
    Object resendCode(
            @Body PhoneResendRequestDto phoneResendRequestDto,
            Continuation<? super PhoneChallengeDto> continuation);

    @POST("api/auth/phone/verify")
    Object verifyCode(
            @Body PhoneVerifyRequestDto phoneVerifyRequestDto,
            Continuation<? super VerifyResponseDto> continuation);

    @POST("api/auth/sign-up")
    Object signUp(
            @Body SignUpRequestDto signUpRequestDto,
            Continuation<? super AuthResponseDto> continuation);

    @POST("api/auth/refresh")
    Object refresh(
            @Body RefreshRequestDto refreshRequestDto,
            Continuation<? super AuthResponseDto> continuation);

    /**
     * signOut posts the same body type as refresh but yields Unit, so the caller learns only
     * whether the call completed or failed.
     */
    @POST("api/auth/sign-out")
    Object signOut(
            @Body RefreshRequestDto refreshRequestDto,
            Continuation<? super Unit> continuation);

    @POST("api/auth/phone/change")
    Object changePhone(
            @Body PhoneChangeRequestDto phoneChangeRequestDto,
            Continuation<? super PhoneChallengeDto> continuation);

    /**
     * This is the only GET and the only call without a request body.
     */
    @GET("api/users/me")
    Object me(
            Continuation<? super UserDto> continuation);
}
