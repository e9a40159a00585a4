/*
 * Holds optional profile details of a person; every field defaults to null, so any may be absent,
 * and @Keep stops code shrinking from renaming or removing it.
 */
package com.calvara.app.feature.moderation.data.remote

import androidx.annotation.Keep

@Keep
data class PersonInfoDto(
    val displayName: String? = null,
    val hasPhoto: Boolean? = null,
    val handle: String? = null,
    val bio: String? = null,
    val programme: String? = null,
    val graduationYear: Int? = null,
)
