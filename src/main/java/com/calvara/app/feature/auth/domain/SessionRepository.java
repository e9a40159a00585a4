/*
 * Declares the session side of auth: observing the session, sign-in and code steps, linking an
 * account, completing sign-up and clearing the session. Every operation except observeSession
 * takes a ContinuationImpl and returns Object, so it can suspend.
 */
package com.calvara.app.feature.auth.domain;

import q8.Flow;

import w7.ContinuationImpl;

/**
 * Session operations of the auth feature.
 */
public interface SessionRepository {

    Flow observeSession();

    Object startSignIn(String phone, ContinuationImpl continuation);

    Object resendCode(String phone, ContinuationImpl continuation);

    Object verifyCode(AuthSession authSession, ContinuationImpl continuation);

    Object linkAccount(String code, AuthSession authSession, ContinuationImpl continuation);

    Object completeSignUp(d8.l_2 transform, ContinuationImpl continuation);

    Object clearSession(ContinuationImpl continuation);
}
