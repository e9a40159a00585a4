/*
 * Converts a request detail DTO into a RequestDetail, giving null rather than a partial object
 * when a required field fails.
 */
package com.calvara.app.feature.membership.data

import app.community.RequestDetail
import app.community.VerificationMethod
import com.calvara.app.feature.membership.data.remote.RequestDetailDto

/** Returns null when a required field is missing, blank or unknown. */
fun RequestDetailDto.toDetail(): RequestDetail? {
    // The method string must equal a constant name exactly, including case, or the whole result is
    // null.
    val methodEnum = method?.let { m -> VerificationMethod.values().find { it.name == m } } ?: return null
    // phoneHint is the only optional text field; a blank hint becomes null instead of rejecting
    // the record.
    return RequestDetail(
        ref = ref?.takeIf { it.isNotBlank() } ?: return null,
        method = methodEnum,
        name = name?.takeIf { it.isNotBlank() } ?: return null,
        phoneHint = phoneHint?.takeIf { it.isNotBlank() },
        programmeLabel = programmeLabel?.takeIf { it.isNotBlank() } ?: return null,
        graduationYear = graduationYear ?: return null,
        createdAt = parseInstant(createdAt),
        photoUploadedAt = parseInstant(photoUploadedAt),
    )
}
