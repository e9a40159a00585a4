package com.calvara.app.feature.auth.domain;

import java.time.LocalDate;

import q8.Flow;

import u7.Continuation;

import w7.ContinuationImpl;

/**
 * Authentication operations of the auth feature.
 */
public interface AuthRepository {

    /** Starts sign-in for a phone number. */
    Object requestPhoneChallenge(String phone, Continuation continuation);

    /**
     * Like the other calls, returns Object because it may suspend and resume through the
     * continuation.
     */
    Object verifyChallenge(PhoneChallenge phoneChallenge, String code, Continuation continuation);

    /** Creates an account for the given sign-up ticket. */
    Object registerAccount(SignUpTicket signUpTicket, String fullName, LocalDate dateOfBirth, ContinuationImpl continuation);

    Object exchangeTicket(PhoneChallenge phoneChallenge, String code, ContinuationImpl continuation);

    Object updateProfile(PhoneChallenge phoneChallenge, Continuation continuation);

    /**
     * Returns a Flow, so callers collect it rather than await a single result.
     */
    Flow observeState();

    Flow observeCurrentUser();

    Object deleteAccount(w7.i continuation);

    Object signOut(ContinuationImpl continuation);
}
