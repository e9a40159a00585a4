package com.calvara.app.feature.membership.data

import com.calvara.app.core.network.ApiClient
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.feature.membership.data.remote.MembershipApi
import app.community.CommunityStatus
import app.community.Programme
import app.community.RelinkCode
import app.community.RequestCodeFormatter
import app.community.RollNumberValidator
import app.community.VerificationMethod
import okhttp3.MediaType.Companion.toMediaType

class MembershipRepository(
    internal val api: MembershipApi,
    private val handler: ApiClient,
) : app.community.MembershipRepository {
    /**
     * Sends the bytes as the request body with type image/jpeg.
     */
    override suspend fun uploadPhoto(jpeg: ByteArray): ApiResult<CommunityStatus> =
        mapSuccess(handler.executeWithRetry({ UploadPhotoSuspendLambda(this, jpeg)() }, false), ToDomainReference)

    override suspend fun ask(
        method: VerificationMethod,
        rawRoll: String,
        programmeCode: String,
        programmeYear: Int,
    ): ApiResult<CommunityStatus> {
        // The roll number is normalized before validation, so isValid sees the cleaned form, and
        // only that form is sent.
        val cleanRoll = RollNumberValidator.normalize(rawRoll)
            .takeIf(RollNumberValidator::isValid)
            ?: return ApiResult.Failure(ErrorKind.VALIDATION)
        return mapSuccess(
            handler.executeWithRetry({ MembershipStartCoroutine(this, method, cleanRoll, programmeCode, programmeYear) }, false),
            ToDomainReference,
        )
    }

    /**
     * Takes no input and maps the response the same way as ask.
     */
    override suspend fun fetchStatus(): ApiResult<CommunityStatus> =
        mapSuccess(handler.executeWithRetry({ MembershipStatusCoroutine(this) }, false), ToDomainReference)

    /**
     * Requests a new code and maps the response the same way as ask.
     */
    override suspend fun newCode(): ApiResult<CommunityStatus> =
        mapSuccess(handler.executeWithRetry({ NewCodeCoroutine(this) }, false), ToDomainReference)

    override suspend fun relink(
        ticketToken: String,
        roll: String,
    ): ApiResult<RelinkCode> {
        // Same roll-number check as ask: invalid input never reaches the API.
        val cleanRoll = RollNumberValidator.normalize(roll)
            .takeIf(RollNumberValidator::isValid)
            ?: return ApiResult.Failure(ErrorKind.VALIDATION)
        // A failure is returned as it is; only a success is reshaped into a RelinkCode.
        return when (val result = handler.executeWithRetry({ RelinkAnswerCoroutine(this, ticketToken, cleanRoll) }, false)) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> {
                // A code that the formatter rejects turns the whole success into an UNKNOWN
                // failure.
                val code = RequestCodeFormatter.format(result.data.code)
                    ?: return ApiResult.Failure(ErrorKind.UNKNOWN)
                // A missing or negative expiry becomes 0: null gives 0, -30 gives 0, and 600 stays
                // 600.
                val expires = (result.data.expiresInSeconds ?: 0L)
                    .coerceAtLeast(0L)
                ApiResult.Success(RelinkCode(code, expires))
            }
        }
    }

    /** Programmes that can't be read are left out. */
    override suspend fun fetchProgrammes(): ApiResult<List<Programme>> =
        mapSuccess(handler.executeWithRetry({ ProgrammesCoroutine(this) }, false)) { list -> list.mapNotNull { it.toProgramme() } }

    /**
     * Returns the client's result as is, because a Unit result needs no mapping.
     */
    override suspend fun withdraw(): ApiResult<Unit> = handler.executeWithRetry({ WithdrawSuspendLambda(this)() }, false)

    internal companion object {
        // Media type for the image/jpeg upload body, parsed once and then shared.
        val JPEG = "image/jpeg".toMediaType()
    }
}
