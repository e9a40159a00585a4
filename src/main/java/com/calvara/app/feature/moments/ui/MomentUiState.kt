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
    val actions: ResponseActions
        get() {
            // Without a Moment there is nothing to respond to, so no action is offered.
            val m = moment ?: return ResponseActions.empty()
            val live = m.status == MomentLifeStatus.LIVE
            val plan = m.responses.plan
            // The author gets the author-side actions; every other viewer gets the responder set.
            return if (m.isMine) {
                // A live Moment that is ready no longer offers its author "say more".
                val ended = live && m.isReady
                val author = m.responses.author
                ResponseActions(
                    sayMore = m.kind == MomentKind.SAY &&
                        live && !ended &&
                        m.responses.more == null &&
                        author?.hasSayMore == true,
                    seeReplies = author != null &&
                        (author.hasSame || author.hasSayMore || author.hasAsking || author.hasInPlan),
                    callOff = m.kind == MomentKind.WHOS_IN &&
                        plan != null && !plan.calledOff &&
                        m.status != MomentLifeStatus.WAITING &&
                        (plan.open || plan.planId != null),
                    seeChat = plan?.planId != null,
                )
            } else {
                // This is null when there is no plan, so every check against a PlanParticipation
                // value fails.
                val mine = plan?.participation
                ResponseActions(
                    same = m.kind == MomentKind.SAY &&
                        live && m.responses.same != null,
                    sayMore = m.kind == MomentKind.SAY &&
                        live && m.responses.more == null,
                    ask = m.kind == MomentKind.WHOS_IN &&
                        live && plan != null &&
                        mine == PlanParticipation.NONE &&
                        plan.open && !plan.calledOff,
                    imIn = plan != null && !plan.calledOff &&
                        (mine == PlanParticipation.IN ||
                            (mine == PlanParticipation.ASKED && plan.open)),
                    ready = false,
                    cancelPlan = mine == PlanParticipation.IN &&
                        plan?.calledOff == false,
                    callOff = false,
                    message = m.responses.replyId != null ||
                        m.responses.canReply,
                    seeChat = mine == PlanParticipation.IN &&
                        plan?.planId != null,
                )
            }
        }

    /** The device's own Moment, still live and neither kept nor ready. */
    val isLiveNow: Boolean
        get() {
            // No Moment counts as not live.
            val m = moment ?: return false
            return m.isMine && !m.isKept &&
                m.status == MomentLifeStatus.LIVE && !m.isReady
        }

    /** The device's own Moment, kept. */
    val isFinished: Boolean
        get() {
            // No Moment counts as not finished.
            val m = moment ?: return false
            return m.isMine && m.isKept
        }
}
