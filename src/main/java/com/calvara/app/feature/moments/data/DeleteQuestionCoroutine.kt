/*
 * Question administration runs every QuestionAdminApi call through retry, which hands it to
 * handler.executeWithRetry. setState and delete first check the id with uuid(). An id it rejects
 * never reaches the API. Instead an empty block goes through the handler, so the caller gets
 * whatever the handler returns for that block.
 */
package com.calvara.app.feature.moments.data

import com.calvara.app.core.network.ApiClient
import com.calvara.app.core.network.ApiResult
import com.calvara.app.feature.moments.data.remote.uuid

/** [QuestionAdminRepository] backed by [QuestionAdminApi]; every call goes through [handler]. */
class RemoteQuestionAdminRepository(
    private val api: QuestionAdminApi,
    private val handler: ApiClient,
) : QuestionAdminRepository {

    /**
     * Every method shares this one handler call, with the same false flag.
     */
    private suspend fun <T> retry(block: suspend () -> T): ApiResult<T> = handler.executeWithRetry(block, false)

    override suspend fun questions(): ApiResult<List<Question>> = retry { api.questions() }

    override suspend fun create(text: String): ApiResult<Unit> = retry { api.create(QuestionLifecycleRequest(text)) }

    override suspend fun setState(
        id: String,
        state: QuestionState,
    ): ApiResult<Unit> {
        // A rejected id skips api.setState but still returns a handler result, not an error built
        // here.
        val safeId = id.uuid() ?: return retry {}
        // The state is sent lowercased; a constant named OPEN would go out as "open".
        return retry { api.setState(safeId, QuestionLifecycleRequest(state.name.lowercase())) }
    }

    override suspend fun delete(id: String): ApiResult<Unit> {
        val safeId = id.uuid() ?: return retry {}
        return retry { api.delete(safeId) }
    }
}
