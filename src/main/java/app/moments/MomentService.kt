/*
 * Suspending calls, each answered as an ApiResult, that respond to a moment by its id string.
 * setSame, sayMore, askIn, addMore and callOff answer with a Moment, and leave answers with Unit.
 * The plan-people calls answer with the plan's PlanPeople.
 */
package app.moments

import com.calvara.app.core.network.ApiResult

/** Responses to a moment (same, say more, in, more, call off) and the plan's people. */
interface MomentService {
    suspend fun setSame(momentId: String, on: Boolean): ApiResult<Moment>
    suspend fun sayMore(momentId: String, on: Boolean): ApiResult<Moment>
    suspend fun askIn(momentId: String): ApiResult<Moment>
    suspend fun leave(momentId: String): ApiResult<Unit>
    suspend fun addMore(momentId: String, text: String): ApiResult<Moment>
    suspend fun callOff(momentId: String): ApiResult<Moment>
    suspend fun loadPeople(momentId: String): ApiResult<PlanPeople>
    suspend fun add(momentId: String, personId: String): ApiResult<PlanPeople>
    /**
     * add, setAside and remove take the person's id next to the moment's. setAside's aside flag
     * sets the mark or clears it, and all three answer with PlanPeople.
     */
    suspend fun setAside(momentId: String, personId: String, aside: Boolean): ApiResult<PlanPeople>
    suspend fun remove(momentId: String, personId: String): ApiResult<PlanPeople>
}
