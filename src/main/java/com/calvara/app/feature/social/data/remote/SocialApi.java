/*
 * Declares the remote calls for the user's own profile and photo, profile lookup by handle or id,
 * connection requests, invites, connections, mutes, blocks and the age check. Each method is keyed
 * by a path under api/ and ends in a completion parameter whose type argument is the expected
 * response; calls with no DTO use n_2 there. Several paths serve two methods that differ only in
 * their method annotation, such as requests and connect on api/connections/requests.
 */
package com.calvara.app.feature.social.data.remote;

import java.util.List;
import java.util.Map;

import n9.a_2;
import n9.b_2;
import n9.f_2;
import n9.k_2;
import n9.o_2;
import n9.p_2;
import n9.s_2;
import n9.t_2;

import q7.n_2;

import u7.d_2;

import w8.z_2;

/**
 * Retrofit endpoints for profiles, connections, invites, mutes, blocks and age confirmation.
 */
public interface SocialApi {
    @f_2("api/profiles/me")
    Object ownProfile(d_2<? super OwnProfileDto> completion);

    /**
     * saveProfile uses the same path as ownProfile but sends a ProfileRequestDto, and it also gets
     * an OwnProfileDto back.
     */
    @p_2("api/profiles/me")
    Object saveProfile(@a_2 ProfileRequestDto profile, d_2<? super OwnProfileDto> completion);

    /**
     * uploadPhoto is the only method here with an extra header string, X-IRL-Upload: long, and it
     * returns a map of string keys to string values in place of a DTO.
     */
    @k_2("X-IRL-Upload: long")
    @p_2("api/profiles/me/photo")
    Object uploadPhoto(@a_2 z_2 photo, d_2<? super Map<String, String>> completion);

    @b_2("api/profiles/me/photo")
    Object removePhoto(d_2<? super n_2> completion);

    @f_2("api/profiles/by-handle/{handle}")
    Object byHandle(@s_2("handle") String handle, d_2<? super PersonProfileDto> completion);

    @f_2("api/profiles/{id}")
    Object byId(@s_2("id") String personId, d_2<? super PersonProfileDto> completion);

    @f_2("api/connections/requests")
    Object requests(@t_2("direction") String direction, d_2<? super List<RequestItemDto>> completion);

    @o_2("api/connections/requests")
    Object connect(@a_2 PersonTargetDto body, d_2<? super ConnectResultDto> completion);

    @o_2("api/connections/requests/{id}/accept")
    Object accept(@s_2("id") String requestId, d_2<? super ConnectResultDto> completion);

    @o_2("api/connections/requests/{id}/decline")
    Object decline(@s_2("id") String requestId, d_2<? super n_2> completion);

    @b_2("api/connections/requests/{id}")
    Object cancel(@s_2("id") String requestId, d_2<? super n_2> completion);

    @f_2("api/connections/invites")
    Object invites(d_2<? super List<InviteItemDto>> completion);

    /**
     * createInvite sends no body, so the path alone makes the request.
     */
    @o_2("api/connections/invites")
    Object createInvite(d_2<? super NewInviteDto> completion);

    @o_2("api/connections/invites/redeem")
    Object redeem(@a_2 RedeemDto body, d_2<? super ConnectResultDto> completion);

    @b_2("api/connections/invites/{id}")
    Object revokeInvite(@s_2("id") String inviteId, d_2<? super n_2> completion);

    @f_2("api/connections")
    Object connections(d_2<? super List<PersonSummaryDto>> completion);

    /**
     * The {id} placeholders here and in the other mute, block, request and invite paths share the
     * name given in the matching parameter annotation.
     */
    @b_2("api/connections/{id}")
    Object removeConnection(@s_2("id") String personId, d_2<? super n_2> completion);

    @f_2("api/mutes")
    Object muted(d_2<? super List<PersonSummaryDto>> completion);

    @o_2("api/mutes")
    Object mute(@a_2 PersonTargetDto body, d_2<? super n_2> completion);

    @b_2("api/mutes/{id}")
    Object unmute(@s_2("id") String personId, d_2<? super n_2> completion);

    @f_2("api/blocks")
    Object blocked(d_2<? super List<PersonSummaryDto>> completion);

    @o_2("api/blocks")
    Object block(@a_2 PersonTargetDto body, d_2<? super n_2> completion);

    @b_2("api/blocks/{id}")
    Object unblock(@s_2("id") String personId, d_2<? super n_2> completion);

    @f_2("api/users/me")
    Object me(d_2<? super AgeStatusDto> completion);

    @o_2("api/users/me/age-confirmation")
    Object confirmAge(@a_2 AgeConfirmationDto body, d_2<? super n_2> completion);
}
