/*
 * Declares the account endpoints as suspending calls; each call takes a Continuation typed with
 * the response it resumes with. Each annotation gives the HTTP method and a path under
 * api/users/me. The name change uses PATCH and every other call uses POST. The deletion,
 * deletion-cancel and sign-out-others calls send a CodeConfirmationDto body.
 */
package com.calvara.app.feature.account.data.remote;

import com.calvara.app.feature.auth.data.remote.AuthResponseDto;
import com.calvara.app.feature.auth.data.remote.PhoneChallengeDto;
import com.calvara.app.feature.auth.data.remote.UserDto;

import n9.Body;
import n9.PATCH;
import n9.POST;

import q7.Unit;

import u7.Continuation;

public interface AccountApi {
    @PATCH("api/users/me/name")
    Object changeName(@Body NameChangeDto dto, Continuation<? super UserDto> continuation);

    /**
     * Sends no body and resumes with a PhoneChallengeDto.
     */
    @POST("api/users/me/confirmation")
    Object requestConfirmation(Continuation<? super PhoneChallengeDto> continuation);

    @POST("api/users/me/deletion")
    Object requestDeletion(@Body CodeConfirmationDto dto, Continuation<? super DeletionScheduledDto> continuation);

    @POST("api/users/me/deletion/cancel")
    Object cancelDeletion(@Body CodeConfirmationDto dto, Continuation<? super Unit> continuation);

    @POST("api/users/me/sessions/sign-out-others")
    Object signOutOtherPhones(@Body CodeConfirmationDto dto, Continuation<? super AuthResponseDto> continuation);

    /**
     * Sends no body and resumes with an AuthResponseDto, the same type that signOutOtherPhones
     * returns.
     */
    @POST("api/users/me/token")
    Object renewToken(Continuation<? super AuthResponseDto> continuation);
}
