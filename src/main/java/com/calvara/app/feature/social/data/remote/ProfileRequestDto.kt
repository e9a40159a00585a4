/*
 * Builds the profile request payload from a ProfileInput.
 */
package com.calvara.app.feature.social.data.remote

import app.community2.ProfileInput

internal data class ProfileRequestDto(val handle: String, val bio: String?) {
    companion object {
        /**
         * Both fields are trimmed, and a bio that is empty after trimming becomes null.
         */
        fun from(input: ProfileInput) =
            ProfileRequestDto(input.handle.trim(), input.bio.trim().ifEmpty { null })
    }
}
