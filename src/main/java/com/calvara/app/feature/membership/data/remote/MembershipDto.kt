/*
 * Nests in MeDto as its membership part; every field is nullable, and the verifiedAt, endsAt and
 * endedAt fields stay plain strings.
 */
package com.calvara.app.feature.membership.data.remote

data class MembershipDto(
    val programme: String?,
    val programmeLabel: String?,
    val graduationYear: Int?,
    val method: String?,
    val verifiedAt: String?,
    val endsAt: String?,
    val endedAt: String?,
    val endReason: String?,
)
