/*
 * Holds one Moment's screen state as flat flags and derives from the Moment which response actions
 * apply. The actions getter splits on ownership: the author's set depends on kind, live status,
 * readiness and the author response summary, while a viewer's set depends on kind, liveness and
 * their participation in the attached plan. The other getters return false when no Moment is
 * loaded.
 */
package com.calvara.app.feature.moments.ui

import com.calvara.app.core.network.ApiResult
import app.moments.Moment
import app.moments.MomentKind
import app.moments.MomentLifeStatus
import app.moments.PlanParticipation
import app.moments.PlanPeople

/** State of the screen that shows one Moment. */
data class MomentUiState(
    val moment: Moment? = null,
    val loading: Boolean = false,
    val gone: Boolean = false,
    val open: Boolean = false,
    val busy: Boolean = false,
    val removed: Boolean = false,
    val failure: ApiResult.Failure? = null,
    val sessionExpired: Boolean = false,
    val people: PlanPeople? = null,
    val peopleLoading: Boolean = false,
    val changed: Boolean = false,
    val support: Boolean = false,
) {
    /**
     * Recomputed from moment on every read, so each copy of the state yields actions that match
     * its own Moment.
     */
    val actions: ResponseActions
        get() {
            // With no Moment loaded, the empty set is returned, so callers need no null check.
            val m = moment ?: return ResponseActions.empty()
            // Only LIVE counts; WAITING and every other status turn off the actions gated on live.
            val live = m.status == MomentLifeStatus.LIVE
            // May be null; every plan-based action below checks it null-safely before use.
            val plan = m.responses.plan
            return if (m.mine) {
                // Example: a LIVE Moment with isReady true is ended, so add-more is off. A
                // non-live Moment is never ended here, but add-more stays off because it also
                // needs live.
                val ended = live && m.isReady
                // When null, both add-more and people come out false through the null-safe checks.
                val author = m.responses.author
                // Java's author-side constructor: addMore, people, callOff, openPlan, defaults.
                ResponseActions(
                    m.kind == MomentKind.SAY &&
                        live && !ended &&
                        m.responses.more == null &&
                        author?.hasSayMore == true,
                    author != null &&
                        (author.hasSame || author.hasSayMore || author.hasAsking || author.hasInPlan),
                    m.kind == MomentKind.WHOS_IN &&
                        plan != null && !plan.calledOff &&
                        m.status != MomentLifeStatus.WAITING &&
                        (plan.open || plan.planId != null),
                    plan?.planId != null,
                    0,
                )
            } else {
                // Null when there is no plan, which matches none of the NONE, IN or ASKED checks.
                // An ASKED viewer can withdraw only while plan.open; an IN viewer can withdraw
                // whether or not it is open, provided the plan is not called off.
                val mine = plan?.you
                // same, sayMore, askIn, withdraw, addMore, people, callOff, reply, openPlan.
                ResponseActions(
                    m.kind == MomentKind.SAY &&
                        live && m.responses.same != null,
                    m.kind == MomentKind.SAY &&
                        live && m.responses.more == null,
                    m.kind == MomentKind.WHOS_IN &&
                        live && plan != null &&
                        mine == PlanParticipation.NONE &&
                        plan.open && !plan.calledOff,
                    plan != null && !plan.calledOff &&
                        (mine == PlanParticipation.IN ||
                            (mine == PlanParticipation.ASKED && plan.open)),
                    false,
                    mine == PlanParticipation.IN &&
                        plan?.calledOff == false,
                    false,
                    m.responses.replyId != null ||
                        m.responses.canReply,
                    mine == PlanParticipation.IN &&
                        plan?.planId != null,
                )
            }
        }

    /** The viewer has said "same" on the Moment. */
    val isMarked: Boolean
        get() = moment?.responses?.same?.mine == true

    /** The device's own Moment, still live and neither kept nor ready. */
    val isLiveNow: Boolean
        get() {
            val m = moment ?: return false
            // Example: an own LIVE Moment that is neither kept nor ready is live; setting kept or
            // isReady makes this false.
            return m.mine && !m.kept &&
                m.status == MomentLifeStatus.LIVE && !m.isReady
        }

    /** The device's own Moment, kept. */
    val isFinished: Boolean
        get() {
            val m = moment ?: return false
            // Status is not checked, so a kept Moment counts as finished in any life status; this
            // and isLiveNow are never both true, because isLiveNow needs kept false.
            return m.mine && m.kept
        }
}
