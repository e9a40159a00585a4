/*
 * Bundles ticket, name and date of birth as strings; toString hides all three.
 */
package com.calvara.app.feature.auth.data.remote

data class SignUpRequestDto(
    val ticket: String,
    val name: String,
    val dateOfBirth: String,
) {
    override fun toString(): String = "SignUpRequestDto(<hidden>)"
}
