/*
 * Wraps MomentRepository.photoUrl as the two-string function AvatarBinder takes for building photo
 * URLs, passing a null result straight through.
 */
package com.calvara.app.feature.social.ui

import app.moments.MomentRepository

internal class PersonPhotoUrlFunction(
    private val momentRepository: MomentRepository
) : (String, String) -> String? {
    override fun invoke(personId: String, versionToken: String): String? =
        momentRepository.photoUrl(personId, versionToken)
}
