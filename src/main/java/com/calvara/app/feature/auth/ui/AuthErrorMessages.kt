/*
 * Turns an AuthError into text for the user, reading a string resource through the given Context
 * for each error case. A server message of only spaces counts as blank, so that case also gets the
 * resource text.
 */
package com.calvara.app.feature.auth.ui

import android.content.Context
import com.calvara.app.AppResources
import com.calvara.app.feature.auth.domain.AuthError

/** Returns the server's message when it is not blank, else the app's text for this [AuthError]. */
fun AuthError.resolveMessage(context: Context, serverMessage: String?): String =
    serverMessage?.takeIf { it.isNotBlank() } ?: context.getString(
        when (this) {
            // This when is passed as an argument and has no else branch, so it must list every
            // AuthError case, and a new case will not compile until it gets a string here.
            AuthError.VALIDATION -> AppResources.Strings.error_validation
            // An UNAUTHORIZED error is shown as an expired session.
            AuthError.UNAUTHORIZED -> AppResources.Strings.error_session_expired
            AuthError.NO_CONNECTION -> AppResources.Strings.error_no_connection
            AuthError.SERVER -> AppResources.Strings.error_server
            AuthError.UNKNOWN -> AppResources.Strings.error_unknown
            AuthError.TOO_MANY_ATTEMPTS -> AppResources.Strings.error_auth_too_many
            AuthError.PHONE_INVALID -> AppResources.Strings.error_invalid_mobile
            AuthError.PHONE_IN_USE -> AppResources.Strings.error_phone_in_use
            AuthError.CHALLENGE_INVALID -> AppResources.Strings.error_challenge_invalid
            AuthError.TICKET_INVALID -> AppResources.Strings.error_ticket_invalid
            AuthError.ACCOUNT_UNAVAILABLE -> AppResources.Strings.error_account_unavailable
            AuthError.OTP_INVALID -> AppResources.Strings.error_otp_invalid
            AuthError.OTP_EXPIRED -> AppResources.Strings.error_otp_expired
            AuthError.OTP_LOCKED -> AppResources.Strings.error_otp_locked
            AuthError.OTP_WAIT -> AppResources.Strings.error_otp_wait
        },
    )
