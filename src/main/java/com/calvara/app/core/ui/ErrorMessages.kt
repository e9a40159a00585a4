/*
 * Turns a failed API result into user-facing text. It prefers the server's message for conflict,
 * too-many-attempts and forbidden errors, and otherwise uses a fixed string resource per
 * ErrorKind.
 */
package com.calvara.app.core.ui

import android.content.Context
import com.calvara.app.AppResources
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind

fun ApiResult.Failure.errorMessage(context: Context): String {
    // Only these kinds show the server's own text
    if (
        message?.isNotBlank() == true &&
        (error == ErrorKind.CONFLICT || error == ErrorKind.TOO_MANY_ATTEMPTS || error == ErrorKind.FORBIDDEN)
    ) {
        return message
    }

    // Used as an expression with no else branch, this when must list every ErrorKind, so a new
    // kind does not compile until mapped here. A CONFLICT, TOO_MANY_ATTEMPTS or FORBIDDEN failure
    // with a null or blank message also falls through to here.
    val resId =
        when (error) {
            ErrorKind.UNAUTHORIZED -> AppResources.Strings.error_session_expired
            ErrorKind.TOO_MANY_ATTEMPTS -> AppResources.Strings.error_too_many_attempts
            ErrorKind.VALIDATION -> AppResources.Strings.error_validation
            ErrorKind.NOT_FOUND -> AppResources.Strings.error_not_found
            ErrorKind.CONFLICT -> AppResources.Strings.error_conflict
            ErrorKind.FORBIDDEN -> AppResources.Strings.error_forbidden
            ErrorKind.NO_CONNECTION -> AppResources.Strings.error_no_connection
            ErrorKind.SERVER -> AppResources.Strings.error_server
            ErrorKind.UNKNOWN -> AppResources.Strings.error_unknown
        }

    return context.getString(resId)
}
