package com.calvara.app.feature.social.data.remote

/** Client → server: only the date of birth is sent, and it is kept out of toString. */
data class AgeConfirmationDto(val dateOfBirth: String) {
    /**
     * Replaces the generated toString, which would print the date of birth.
     */
    override fun toString() = "AgeConfirmationDto(<hidden>)"
}
