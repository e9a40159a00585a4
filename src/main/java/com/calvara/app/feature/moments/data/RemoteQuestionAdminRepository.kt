/*
 * Implements QuestionRepository by wrapping each QuestionAdminApi call in handler.executeWithRetry
 * with false as its second argument, and returning that ApiResult.
 */
package com.calvara.app.feature.moments.data

import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ApiClient
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.feature.moments.data.remote.uuid
import moments.QuestionRepository
import app.moments.ScheduledQuestion
import java.time.LocalDate

/** Question admin backed by the remote API: list, schedule and delete. */
internal class RemoteQuestionAdminRepository(
    private val api: QuestionAdminApi,
    private val handler: ApiClient,
) : QuestionRepository {

    override suspend fun list(): ApiResult<List<ScheduledQuestion>> = handler.executeWithRetry({
        api.listQuestions().mapNotNull(QuestionAdminDto::toDomain)
            .sortedBy { it.day }
    }, false)

    /**
     * Sends the day as its ISO yyyy-MM-dd string and the text trimmed. A Success carrying null
     * data becomes Failure(UNKNOWN).
     */
    override suspend fun schedule(day: LocalDate, text: String): ApiResult<ScheduledQuestion> =
        when (
            val result =
                handler.executeWithRetry({ api.createQuestion(QuestionRequestDto(day.toString(), text.trim())).toDomain() }, false)
        ) {
            is ApiResult.Success ->
                result.data?.let { ApiResult.Success(it) }
                    ?: ApiResult.Failure(ErrorKind.UNKNOWN)
            is ApiResult.Failure -> result
        }

    override suspend fun delete(id: String): ApiResult<Unit> {
        // An id that uuid() cannot convert fails as NOT_FOUND before any request.
        val uuid = id.uuid() ?: return ApiResult.Failure(ErrorKind.NOT_FOUND)
        return handler.executeWithRetry({ api.delete(uuid) }, false)
    }
}
