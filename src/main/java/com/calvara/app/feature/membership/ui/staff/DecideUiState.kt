package com.calvara.app.feature.membership.ui.staff

import com.calvara.app.core.network.ApiResult
import app.community.Decision
import app.community.RequestDetail

/**
 * The printed form only says whether a [photo] is present, not its bytes.
 */
class DecideUiState(
    val step: StaffStep = StaffStep.CODE,
    val isByPhoto: Boolean = false,
    val detail: RequestDetail? = null,
    val photo: ByteArray? = null,
    val photoMissing: Boolean = false,
    val isBusy: Boolean = false,
    val isCodeProblem: Boolean = false,
    val isRollProblem: Boolean = false,
    val isNameProblem: Boolean = false,
    val decision: Decision? = null,
    val failure: ApiResult.Failure? = null,
    val isSessionExpired: Boolean = false,
) {
    /**
     * This is a hand-written copy because the class is not a data class. The arguments are
     * positional, so a new field must be added in the same place here and in the constructor.
     */
    fun copy(
        step: StaffStep = this.step,
        isByPhoto: Boolean = this.isByPhoto,
        detail: RequestDetail? = this.detail,
        photo: ByteArray? = this.photo,
        photoMissing: Boolean = this.photoMissing,
        isBusy: Boolean = this.isBusy,
        isCodeProblem: Boolean = this.isCodeProblem,
        isRollProblem: Boolean = this.isRollProblem,
        isNameProblem: Boolean = this.isNameProblem,
        decision: Decision? = this.decision,
        failure: ApiResult.Failure? = this.failure,
        isSessionExpired: Boolean = this.isSessionExpired,
    ): DecideUiState = DecideUiState(
        step, isByPhoto, detail, photo, photoMissing, isBusy,
        isCodeProblem, isRollProblem, isNameProblem, decision, failure, isSessionExpired,
    )

    /**
     * Detail, decision and failure are left out as well. Equality is not overridden, so two states
     * with equal fields still compare by reference.
     */
    override fun toString(): String =
        "DecideUiState(step=$step, byPhoto=$isByPhoto, busy=$isBusy, photo=${photo != null})"
}
