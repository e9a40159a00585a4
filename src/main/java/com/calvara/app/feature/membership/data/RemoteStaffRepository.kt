/*
 * Carries out staff admin operations against the remote staff API. Each public method checks or
 * normalizes its input first, and if that fails it returns a VALIDATION failure without making a
 * call. Otherwise it runs one request through handler.executeWithRetry with allowRefresh set to
 * false. Successful responses are mapped into domain types, list mappings skip rows that lack
 * required fields, and failures are passed back unchanged. The two decide methods share
 * decisionBody and toDecision and differ only in the request they run.
 */
package com.calvara.app.feature.membership.data

import app.community.Decision
import app.community.DecisionOutcome
import app.community.DecisionReason
import app.community.LogRow
import app.community.RequestDetail
import app.community.RollNumberValidator
import app.community.StaffAdminRepository
import app.community.VerifierRow
import com.calvara.app.core.network.ApiClient
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.feature.auth.domain.PhoneNumberNormalizer
import com.calvara.app.feature.membership.data.remote.DecisionDto
import com.calvara.app.feature.membership.data.remote.DecisionResultDto
import com.calvara.app.feature.membership.data.remote.NameChangeDto
import com.calvara.app.feature.membership.data.remote.StaffApi
import java.util.regex.Pattern

/**
 * [StaffAdminRepository] backed by the staff API. Phones are normalized
 * locally (a refusal fails Validation without a call), wrong-shaped codes fail
 * Validation too, and enums travel as their exact names.
 */
class RemoteStaffRepository(
    internal val api: StaffApi,
    private val handler: ApiClient,
) : StaffAdminRepository {

    /**
     * Holds the code alphabet check. A code that cannot match it becomes a
     * Validation refusal instead of a call.
     */
    companion object {
        /** The uppercased code with everything but letters and digits removed, or null when it does not fit the alphabet. */
        fun normalizeCode(value: String?): String? =
            (value ?: "")
                .uppercase()
                .filter { it.isLetterOrDigit() }
                .takeIf { Pattern.compile("^[23456789ABCDEFGHJKMNPQRSTUVWXYZ]{8}$").matcher(it).matches() }
    }

    override suspend fun getRequest(ref: String): ApiResult<RequestDetail> {
        // For example, "ab-cd 2345" becomes "ABCD2345" and passes. A null ref never reaches eight
        // characters, and any character outside the alphabet fails the pattern, so either case
        // returns VALIDATION.
        val code = normalizeCode(ref)
            ?: return ApiResult.Failure(ErrorKind.VALIDATION)
        return when (val result = handler.executeWithRetry({ StaffLookupCoroutine(this, code) }, allowRefresh = false)) {
            is ApiResult.Success -> {
                // toDetail can yield null for a response that maps to no detail. Here that becomes
                // UNKNOWN, while getRequests silently drops such entries.
                val detail = result.data.toDetail()
                if (detail != null) ApiResult.Success(detail)
                else ApiResult.Failure(ErrorKind.UNKNOWN)
            }
            is ApiResult.Failure -> result
        }
    }

    override suspend fun verifyContact(code: String, rollNumber: String): ApiResult<Unit> {
        val normalizedCode = normalizeCode(code)
            ?: return ApiResult.Failure(ErrorKind.VALIDATION)
        // The roll number is checked here too, before any call.
        val roll = RollNumberValidator.normalize(rollNumber)
            ?.takeIf(RollNumberValidator::isValid)
            ?: return ApiResult.Failure(ErrorKind.VALIDATION)
        // The request gets the normalized code and roll number, not the raw arguments. Any
        // successful payload is discarded in favor of Unit.
        return when (val result =
            handler.executeWithRetry({ StaffRelinkCoroutine(this, normalizedCode, roll) }, allowRefresh = false)) {
            is ApiResult.Success -> ApiResult.Success(Unit)
            is ApiResult.Failure -> result
        }
    }

    /**
     * The page number is passed through without a local range check, so any Int reaches the
     * request.
     */
    override suspend fun getLogs(page: Int): ApiResult<List<LogRow>> =
        when (val result = handler.executeWithRetry({ LogPageCoroutine(this, page) }, allowRefresh = false)) {
            is ApiResult.Success -> ApiResult.Success(
                result.data.mapNotNull { dto ->
                    val action = dto.action?.takeIf(String::isNotBlank) ?: return@mapNotNull null
                    // Rows with a null or blank action are dropped, so fewer rows than the page
                    // holds may come back.
                    LogRow(
                        action = action,
                        method = dto.method,
                        reason = dto.reason,
                        actor = dto.actor,
                        subject = dto.subject,
                        detail = dto.detail,
                        at = parseInstant(dto.at),
                    )
                },
            )
            is ApiResult.Failure -> result
        }

    override suspend fun decideRequest(
        ref: String,
        approve: Boolean,
        code: String,
        reason: String?,
        note: DecisionReason?,
    ): ApiResult<Decision> {
        // A null body means the inputs cannot form a decision, so no request is made.
        val body = decisionBody(approve, code, reason, note)
            ?: return ApiResult.Failure(ErrorKind.VALIDATION)
        // The ref is passed as given, with no normalizeCode check, unlike getRequest.
        return when (val result = handler.executeWithRetry({ decideByPhoto(ref, body) }, allowRefresh = false)) {
            is ApiResult.Success -> result.data.toDecision()
            is ApiResult.Failure -> result
        }
    }

    override suspend fun decideRequestAlt(
        ref: String,
        approve: Boolean,
        code: String,
        reason: String?,
        note: DecisionReason?,
    ): ApiResult<Decision> {
        val body = decisionBody(approve, code, reason, note)
            ?: return ApiResult.Failure(ErrorKind.VALIDATION)
        // This differs from decideRequest only in running decideInPerson instead of decideByPhoto.
        return when (val result = handler.executeWithRetry({ decideInPerson(ref, body) }, allowRefresh = false)) {
            is ApiResult.Success -> result.data.toDecision()
            is ApiResult.Failure -> result
        }
    }

    /**
     * Builds the body for either decide endpoint, or null when no real body
     * can be formed (approval without a valid roll number, refusal without a
     * reason).
     */
    private fun decisionBody(
        approve: Boolean,
        code: String,
        reason: String?,
        note: DecisionReason?,
    ): DecisionDto? {
        // The inputs that matter depend on the branch. Approval reads code and reason and ignores
        // note, while refusal reads only note.
        if (approve) {
            // On this branch the code argument goes through the roll number validator, not
            // normalizeCode. An invalid or unnormalizable value yields null, and the caller turns
            // that into VALIDATION.
            val normalizedCode = RollNumberValidator.normalize(code)
                ?.takeIf(RollNumberValidator::isValid)
                ?: return null
            // The free-text reason is trimmed and sent as the corrected name. A blank or
            // whitespace-only reason becomes null.
            return DecisionDto(
                approve = true,
                rollNumber = normalizedCode,
                name = reason?.trim()?.takeIf(String::isNotEmpty),
                reason = null,
            )
        }
        // The refusal sends the note's enum constant name. A null note makes the whole body null,
        // so a refusal without a DecisionReason never reaches the server.
        return DecisionDto(approve = false, rollNumber = null, name = null, reason = note?.name ?: return null)
    }

    /** Maps the outcome by its exact enum name; an unknown outcome fails as Unknown. */
    private fun DecisionResultDto.toDecision(): ApiResult<Decision> {
        // Matching is exact and case-sensitive. An outcome that differs from an entry name only in
        // letter case finds no entry and fails as UNKNOWN.
        val known = DecisionOutcome.entries.firstOrNull { it.name == outcome }
            ?: return ApiResult.Failure(ErrorKind.UNKNOWN)
        // A blank or whitespace-only reason from the server is turned into null.
        return ApiResult.Success(Decision(known, reason?.takeIf { it.isNotBlank() }))
    }

    override suspend fun setAutoApprove(phone: String, enabled: Boolean): ApiResult<Unit> {
        val e164 = PhoneNumberNormalizer.normalizeMobile(phone)
            ?: return ApiResult.Failure(ErrorKind.VALIDATION)
        // The executor's result is returned directly, so a success or failure from the request
        // reaches the caller unchanged.
        return handler.executeWithRetry({ SetVerifierCoroutine(this, e164, enabled) }, allowRefresh = false)
    }

    /**
     * No input is validated here. The only local filtering is dropping entries whose toDetail
     * yields null.
     */
    override suspend fun getRequests(): ApiResult<List<RequestDetail>> =
        when (val result = handler.executeWithRetry({ PhotoQueueCoroutine(this) }, allowRefresh = false)) {
            is ApiResult.Success -> ApiResult.Success(result.data.mapNotNull { it.toDetail() })
            is ApiResult.Failure -> result
        }

    override suspend fun getVerifiers(): ApiResult<List<VerifierRow>> =
        when (val result = handler.executeWithRetry({ VerifiersCoroutine(this) }, allowRefresh = false)) {
            is ApiResult.Success -> ApiResult.Success(
                result.data.mapNotNull { dto ->
                    val name = dto.name?.takeIf(String::isNotBlank) ?: return@mapNotNull null
                    // Only the name is required. Phone hint, programme and graduation year are
                    // copied as received, and since goes through parseInstant.
                    VerifierRow(
                        name = name,
                        phoneHint = dto.phoneHint,
                        programmeLabel = dto.programme,
                        graduationYear = dto.graduationYear,
                        since = parseInstant(dto.since),
                    )
                },
            )
            is ApiResult.Failure -> result
        }

    override suspend fun withdrawRequest(phone: String): ApiResult<Unit> {
        val e164 = PhoneNumberNormalizer.normalizeMobile(phone)
            ?: return ApiResult.Failure(ErrorKind.VALIDATION)
        // The normalized e164 number is what endMembership receives, never the raw phone string.
        return handler.executeWithRetry({ endMembership(e164) }, allowRefresh = false)
    }

    override suspend fun correctName(phone: String, name: String): ApiResult<Unit> {
        val e164 = PhoneNumberNormalizer.normalizeMobile(phone)
            ?: return ApiResult.Failure(ErrorKind.VALIDATION)
        // The phone is normalized, but the name goes into NameChangeDto untrimmed and unchecked,
        // unlike the trimmed name that decisionBody sends on approval.
        return handler.executeWithRetry({ api.correctName(NameChangeDto(e164, name)) }, allowRefresh = false)
    }

    /**
     * The photoId is sent with no local shape check, so a malformed id is not refused as
     * VALIDATION. Only the request itself can reject it.
     */
    override suspend fun photo(photoId: String): ApiResult<ByteArray> =
        handler.executeWithRetry({ StaffPhotoCoroutine(this, photoId) }, allowRefresh = false)
}
