package com.calvara.app.feature.membership.data

import com.calvara.app.core.network.ApiClient
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.feature.membership.data.remote.MembershipApi
import app.community.RelinkCode
import app.community.RequestCodeFormatter
import app.community.RollNumberValidator
import app.community.VerificationMethod
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class MembershipRepository(
    private val api: MembershipApi,
    private val handler: ApiClient,
) : community.MembershipRepository {
    /**
     * Sends the bytes as the multipart field "photo" with type image/jpeg.
     */
    override suspend fun submitPhoto(bytes: ByteArray): ApiResult<MembershipReference?> =
        MembershipMapper.mapSuccess(
            result = handler.executeWithRetry(
                {
                    api.uploadPhoto(
                        MultipartBody.Part.createFormData("photo", "photo.jpg", bytes.toRequestBody(JPEG)),
                    )
                },
                false,
            ),
            map = MembershipReferenceDto::toDomainReference,
        )

    override suspend fun decideMembership(
        method: VerificationMethod,
        rollNumber: String,
        gender: String,
        id: Int,
    ): ApiResult<MembershipReference> {
        // An invalid roll number fails with VALIDATION before any network call is made.
        val cleanRoll = RollNumberValidator.normalize(rollNumber)
            .takeIf(RollNumberValidator::isValid)
            ?: return ApiResult.Failure(ErrorKind.VALIDATION)
        return MembershipMapper.mapSuccess(
            result = handler.executeWithRetry({ api.decide(method.path, cleanRoll, gender, id) }, false),
            map = MeDto::toMembership,
        )
    }

    /**
     * A status string with no matching MembershipStatus becomes null rather than a failure.
     */
    override suspend fun fetchDetails(): ApiResult<MembershipStatus?> =
        MembershipMapper.mapSuccess(
            result = handler.executeWithRetry({ api.getDetails() }, false),
            map = { dto -> dto.status.toMembershipStatusOrNull() },
        )

    override suspend fun fetchSummary(): ApiResult<MembershipStatus?> =
        MembershipMapper.mapSuccess(
            result = handler.executeWithRetry({ api.getSummary() }, false),
            map = { body -> body.membership.status.toMembershipStatusOrNull() },
        )

    override suspend fun getRelinkCode(
        method: String,
        rollNumber: String,
    ): ApiResult<RelinkCode> {
        // Same roll-number check as decideMembership: invalid input never reaches the API.
        val cleanRoll = RollNumberValidator.normalize(rollNumber)
            .takeIf(RollNumberValidator::isValid)
            ?: return ApiResult.Failure(ErrorKind.VALIDATION)
        return when (val result = handler.executeWithRetry({ api.requestCode(method, cleanRoll) }, false)) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> {
                // A code the formatter rejects is reported as UNKNOWN rather than passed on raw.
                val code = RequestCodeFormatter.format(result.data.code)
                    ?: return ApiResult.Failure(ErrorKind.UNKNOWN)
                // A missing or negative expiry becomes 0, so null gives 0 and -30 gives 0.
                val expires = (result.data.expiresInSeconds ?: 0L)
                    .coerceAtLeast(0L)
                ApiResult.Success(RelinkCode(code, expires))
            }
        }
    }

    override suspend fun fetchProgrammes(): ApiResult<ProgrammeRules?> {
        return MembershipMapper.mapSuccess(
            result = handler.executeWithRetry({ api.getProgrammeRules() }, false),
            map = { dto ->
                ProgrammeRules(
                    genders = dto.genders.mapNotNull { it.toProgrammeGenderOrNull() },
                    programmes = dto.programmes.mapNotNull { entry ->
                        entry.second.takeIf { it.isNotEmpty() }?.let { entry.first to it }
                    },
                )
            },
        )
    }

    override suspend fun withdraw(): ApiResult<Unit?> = handler.executeWithRetry({ api.withdraw() }, false)

    private companion object {
        val JPEG = "image/jpeg".toMediaType()
    }
}
