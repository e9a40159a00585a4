/*
 * Converts the backend's membership DTOs into domain types, dropping any nested record that lacks
 * a required field instead of failing the whole response. mapSuccess lets callers apply these
 * converters inside an ApiResult while failures pass through. Blank text is treated as absent,
 * timestamps go through parseInstant, and enum-like strings must match a constant name exactly,
 * with unknown values becoming null or a default.
 */
package com.calvara.app.feature.membership.data

import com.calvara.app.core.network.ApiResult
import com.calvara.app.feature.membership.data.remote.MeDto
import com.calvara.app.feature.membership.data.remote.ProgrammeDto
import app.community.CommunityStatus
import app.community.MembershipInfo
import app.community.MembershipStatus
import app.community.NameCorrection
import app.community.OpenRequest
import app.community.Outcome
import app.community.OutcomeKind
import app.community.Programme
import app.community.RequestCodeFormatter
import app.community.VerificationMethod
import java.time.Instant

/** Maps a successful [ApiResult] value, propagating failures untouched. */
fun <T, R> mapSuccess(result: ApiResult<T>, transform: (T) -> R): ApiResult<R> =
    when (result) {
        is ApiResult.Success -> ApiResult.Success(transform(result.data))
        is ApiResult.Failure -> result
    }

/**
 * Parses an ISO-8601 instant, tolerating a missing or malformed value
 * rather than failing the whole record over a single field.
 */
fun parseInstant(value: String?): Instant? =
    value?.let { runCatching { Instant.parse(it) }.getOrNull() }

/** Null when the backend states no method or an unknown one, rather than throwing. */
private fun String?.toVerificationMethod(): VerificationMethod? =
    VerificationMethod.entries.firstOrNull { it.name == this }

/**
 * Each nested section is mapped on its own, so one malformed section becomes null while the rest
 * of the status survives.
 */
fun MeDto.toDomain(): CommunityStatus {
    // An absent or unrecognised state collapses to [MembershipStatus.NONE].
    val status = MembershipStatus.entries.firstOrNull { it.name == this.state }
        ?: MembershipStatus.NONE

    val membership = this.membership?.let {
        // Membership needs a non-blank label and a year; without either it is null even when
        // method or dates are present.
        val label = it.programmeLabel?.takeUnless { label -> label.isBlank() } ?: return@let null
        val year = it.graduationYear ?: return@let null
        MembershipInfo(
            programmeLabel = label,
            graduationYear = year,
            method = it.method.toVerificationMethod(),
            verifiedAt = parseInstant(it.verifiedAt),
            endsAt = parseInstant(it.endsAt),
        )
    }

    val request = this.request?.let {
        val method = it.method.toVerificationMethod()
        val label = it.programmeLabel?.takeUnless { label -> label.isBlank() }
        val year = it.graduationYear
        // The request is dropped unless its method is recognised and it has a non-blank label and
        // a year.
        if (method == null || label == null || year == null) return@let null
        // Only in-person requests expose a formatted code; for any other method a code from the
        // backend is ignored.
        val formattedCode = if (method == VerificationMethod.IN_PERSON) {
            RequestCodeFormatter.format(it.code)
        } else {
            null
        }
        // Flags are tied to the method, so an ID_PHOTO request sent with codeAlive true still maps
        // to false.
        val codeAlive = method == VerificationMethod.IN_PERSON && (it.codeAlive == true)
        // A missing TTL becomes 0 and a negative one is clamped, so -30 maps to 0.
        val codeTtl = it.codeExpiresInSeconds?.coerceAtLeast(0L) ?: 0L
        val photoUploaded = method == VerificationMethod.ID_PHOTO && (it.photoUploaded == true)
        OpenRequest(
            method = method,
            programmeLabel = label,
            graduationYear = year,
            code = formattedCode,
            codeAlive = codeAlive,
            codeExpiresInSeconds = codeTtl,
            photoUploaded = photoUploaded,
            expiresAt = parseInstant(it.expiresAt),
        )
    }

    val outcome = this.outcome?.let {
        // An unrecognised kind discards the whole outcome, including its reason and time.
        val kind = OutcomeKind.entries.firstOrNull { entry -> entry.name == it.kind }
            ?: return@let null
        Outcome(
            kind = kind,
            reason = it.reason?.takeUnless { r -> r.isBlank() },
            at = parseInstant(it.at),
        )
    }

    // A correction is kept only when its original name is non-blank; its time alone is not enough.
    val nameCorrection = this.nameCorrection?.let { correction ->
        correction.from
            ?.takeUnless { it.isBlank() }
            ?.let { NameCorrection(from = it, at = parseInstant(correction.at)) }
    }

    // Nullable flags count as true only when explicitly true, so a missing staff object yields
    // false for both roles.
    return CommunityStatus(
        state = status,
        communityName = this.community?.name?.takeUnless { it.isBlank() },
        membership = membership,
        request = request,
        outcome = outcome,
        nameCorrection = nameCorrection,
        nameLocked = this.nameLocked == true,
        verifier = this.staff?.verifier == true,
        admin = this.staff?.admin == true,
    )
}

/** A programme needs a code, a label and both years; a POSTGRADUATE level marks a postgraduate one. */
fun ProgrammeDto.toProgramme(): Programme? {
    // Each elvis return exits before the constructor runs, so a blank code or a missing year
    // yields null; any level other than "POSTGRADUATE", null included, maps to false.
    return Programme(
        code = code?.takeUnless { it.isBlank() } ?: return null,
        label = label?.takeUnless { it.isBlank() } ?: return null,
        postgraduate = level == "POSTGRADUATE",
        firstYear = firstYear ?: return null,
        lastYear = lastYear ?: return null,
    )
}
