package com.calvara.app.feature.moments.data

import com.calvara.app.core.network.ApiClient
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.feature.moments.data.remote.MomentDto
import com.calvara.app.feature.moments.data.remote.PeopleDto
import com.calvara.app.feature.moments.data.remote.ResponseApi
import com.calvara.app.feature.moments.data.remote.uuid
import app.moments.Moment
import app.moments.MomentService

/** Live [MomentService] backed by [ResponseApi]. */
class RemoteResponseRepository(
    private val api: ResponseApi,
    private val handler: ApiClient,
) : MomentService {

    override suspend fun sayMore(momentId: String, on: Boolean) =
        executeForMoment(momentId) { id -> if (on) api.sayMore(id) else api.noSayMore(id) }

    /**
     * personId is non-null here, so pid has always been resolved when the block runs.
     */
    override suspend fun add(momentId: String, personId: String) =
        executeForPair(momentId, personId) { id, pid -> api.addResponse(id, checkNotNull(pid)) }

    override suspend fun askIn(momentId: String) =
        executeForMoment(momentId) { id -> api.askIn(id) }

    override suspend fun setAside(momentId: String, personId: String, aside: Boolean) =
        executeForPair(momentId, personId) { id, pid ->
            if (aside) api.setAside(id, pid!!) else api.bringBack(id, pid!!)
        }

    override suspend fun leave(momentId: String): ApiResult<Moment> {
        val uuid = uuid(momentId) ?: return ApiResult.Failure(ErrorKind.NOT_FOUND)
        // This calls the handler directly instead of executeForMoment, so a successful result is
        // returned unchanged, without the null-to-UNKNOWN mapping.
        return handler.executeWithRetry({ api.leave(uuid).toDomain() }, false)
    }

    override suspend fun remove(momentId: String, personId: String) =
        executeForPair(momentId, personId) { id, pid -> api.removeResponse(id, checkNotNull(pid)) }

    override suspend fun reactTo(momentId: String, reaction: String) =
        executeForMoment(momentId) { id -> api.addReaction(id, reaction) }

    override suspend fun callOff(momentId: String) =
        executeForMoment(momentId) { id -> api.callOff(id) }

    override suspend fun setHidden(momentId: String, hidden: Boolean) =
        executeForMoment(momentId) { id -> if (hidden) api.hide(id) else api.unhide(id) }

    /**
     * Passing null resolves only the moment id, so dismiss never fails for a person id.
     */
    override suspend fun dismiss(momentId: String) =
        executeForPair(momentId, null) { id, _ -> api.dismiss(id) }

    /**
     * Resolves the moment id to a UUID and runs the call; a successful call without a moment
     * becomes an UNKNOWN failure.
     */
    private suspend fun executeForMoment(
        momentId: String,
        block: suspend (String) -> MomentDto,
    ): ApiResult<Moment> {
        // An unresolvable moment id fails with NOT_FOUND without reaching the handler.
        val uuid = uuid(momentId) ?: return ApiResult.Failure(ErrorKind.NOT_FOUND)
        // A Success carrying no value is reported as an UNKNOWN failure.
        return when (val result = handler.executeWithRetry({ block(uuid).toDomain() }, false)) {
            is ApiResult.Success -> result.value?.let { ApiResult.Success(it) }
                ?: ApiResult.Failure(ErrorKind.UNKNOWN)
            is ApiResult.Failure -> result
        }
    }

    /**
     * Resolves the moment id and the optional person id to UUIDs and runs the call; an id that
     * cannot be resolved fails with NOT_FOUND.
     */
    private suspend fun executeForPair(
        momentId: String,
        personId: String?,
        block: suspend (String, String?) -> PeopleDto,
    ): ApiResult<PeopleDto> {
        val momentUuid = uuid(momentId) ?: return ApiResult.Failure(ErrorKind.NOT_FOUND)
        // A null personId stays null and reaches the block, but a non-null one that fails to
        // resolve returns NOT_FOUND from the whole function before any call is made.
        val personUuid = personId?.let { uuid(it) ?: return ApiResult.Failure(ErrorKind.NOT_FOUND) }
        return handler.executeWithRetry({ block(momentUuid, personUuid) }, false)
    }
}
