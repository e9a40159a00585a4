/*
 * Lists the failure kinds the auth feature reports, from connection and server faults to phone,
 * ticket and one-time-code rejections.
 */
package com.calvara.app.feature.auth.domain;

public enum AuthError {
    VALIDATION,
    UNAUTHORIZED,
    NO_CONNECTION,
    SERVER,
    UNKNOWN,
    TOO_MANY_ATTEMPTS,
    PHONE_INVALID,
    PHONE_IN_USE,
    CHALLENGE_INVALID,
    TICKET_INVALID,
    ACCOUNT_UNAVAILABLE,
    OTP_INVALID,
    OTP_EXPIRED,
    OTP_LOCKED,
    OTP_WAIT
}
