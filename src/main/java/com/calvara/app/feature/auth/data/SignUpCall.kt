/*
 * Builds one sign-up request from the ticket token, the name and the birth date, sends it through
 * the repository's API and returns the API's result.
 */
package com.calvara.app.feature.auth.data

import com.calvara.app.feature.auth.data.remote.SignUpRequestDto
import com.calvara.app.feature.auth.domain.SignUpTicket
import java.time.LocalDate

private class SignUpCall(
    private val repository: RemoteAuthRepository,
    private val ticket: SignUpTicket,
    private val name: String,
    private val dateOfBirth: LocalDate,
) {
    /**
     * LocalDate.toString gives the zero-padded ISO-8601 yyyy-MM-dd form that is sent as dob.
     */
    suspend operator fun invoke() =
        repository.api.signUp(
            SignUpRequestDto(
                signUpToken = ticket.token,
                name = name,
                dob = dateOfBirth.toString(),
            ),
        )
}
