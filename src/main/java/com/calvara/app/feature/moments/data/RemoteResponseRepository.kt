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
import app.moments.PlanPeople

/** Live [MomentService] backed by [ResponseApi]. */
internal class RemoteResponseRepository(
    internal val api: ResponseApi,
    private val handler: ApiClient,
) : MomentService {

    override suspend fun setSame(momentId: String, on: Boolean) =
        executeForMoment(momentId) { id -> sameResponseCall(this, id, on) }

    override suspend fun sayMore(momentId: String, on: Boolean) =
        executeForMoment(momentId) { id -> if (on) api.sayMore(id) else api.noSayMore(id) }

    /**
     * personId is non-null here, so pid has always been resolved when the block runs.
     */
    override suspend fun add(momentId: String, personId: String) =
        executeForPair(momentId, personId) { id, pid -> api.add(id, checkNotNull(pid)) }

    override suspend fun askIn(momentId: String) =
        executeForMoment(momentId) { id -> askInResponseCall(this, id) }

    override suspend fun setAside(momentId: String, personId: String, aside: Boolean) =
        executeForPair(momentId, personId) { id, pid ->
            if (aside) api.setAside(id, pid!!) else api.bringBack(id, pid!!)
        }

    override suspend fun leave(momentId: String): ApiResult<Unit> {
        val uuid = momentId.uuid() ?: return ApiResult.Failure(ErrorKind.NOT_FOUND)
        // This calls the handler directly instead of executeForMoment: leaving returns no moment.
        return handler.executeWithRetry({ leaveResponseCall(this, uuid) }, false)
    }

    override suspend fun remove(momentId: String, personId: String) =
        executeForPair(momentId, personId) { id, pid -> removeResponseCall(this, id, pid) }

    override suspend fun addMore(momentId: String, text: String) =
        executeForMoment(momentId) { id -> addMoreResponseCall(this, id, text) }

    override suspend fun callOff(momentId: String) =
        executeForMoment(momentId) { id -> callOffResponseCall(this, id) }

    /**
     * Passing null resolves only the moment id, so loading the people never fails for a person id.
     */
    override suspend fun loadPeople(momentId: String) =
        executeForPair(momentId, null) { id, ref -> peopleCall(this, id, ref) }

    /**
     * Resolves the moment id to a UUID and runs the call; a successful call without a moment
     * becomes an UNKNOWN failure.
     */
    private suspend fun executeForMoment(
        momentId: String,
        block: suspend (String) -> MomentDto,
    ): ApiResult<Moment> {
        // An unresolvable moment id fails with NOT_FOUND without reaching the handler.
        val uuid = momentId.uuid() ?: return ApiResult.Failure(ErrorKind.NOT_FOUND)
        // A Success carrying no value is reported as an UNKNOWN failure.
        return when (val result = handler.executeWithRetry({ momentResultCall(block, uuid) }, false)) {
            is ApiResult.Success -> result.data?.let { ApiResult.Success(it) }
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
    ): ApiResult<PlanPeople> {
        val momentUuid = momentId.uuid() ?: return ApiResult.Failure(ErrorKind.NOT_FOUND)
        // A null personId stays null and reaches the block, but a non-null one that fails to
        // resolve returns NOT_FOUND from the whole function before any call is made.
        val personUuid = personId?.let { it.uuid() ?: return ApiResult.Failure(ErrorKind.NOT_FOUND) }
        return handler.executeWithRetry({ peopleResultCall(block, momentUuid, personUuid) }, false)
    }
}
