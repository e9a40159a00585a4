package com.calvara.app.feature.moderation.ui

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calvara.app.R
import app.moderation.ActionReasons
import app.moderation.ContentCaseDetail
import app.moderation.ModerationAction
import app.moderation.ModerationReason
import kotlin.jvm.internal.Ref

/** Records the decision on the case with the given action and reason. */
internal fun ContentCaseFragment.recordDecision(action: ModerationAction, reason: ModerationReason) {
    // Records at once, with no confirmation step.
    viewModel.performAction(action, reason)
}

/**
 * Decides the case with [action]. With a single allowed reason only a confirmation is shown;
 * otherwise the reason is picked first, preselecting the case's current one when it is allowed.
 */
internal fun ContentCaseFragment.chooseReasonAndDecide(action: ModerationAction, detail: ContentCaseDetail) {
    val reasons = ActionReasons.reasonsFor(action)
    // A single allowed reason needs no choice, only a confirmation.
    if (reasons.size == 1) {
        showConfirmDialog(action) { viewModel.performAction(action, reasons.first()) }
    } else {
        val allowed = ActionReasons.reasonsFor(action)
        val current = detail.summary.topReason
        // Preselects the case's reason if allowed, otherwise index 0. An empty reason list throws
        // from first().
        val selected = Ref.IntRef()
        selected.element = reasons.indexOf(
            if (current == null || !allowed.contains(current)) allowed.first() else current,
        )
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.content_action_choose_reason)
            .setSingleChoiceItems(
                reasons.map { getString(ModerationStringMapper.reasonLabelRes(it)) }.toTypedArray(),
                selected.element,
                ChoiceClickListener(selected, 0),
            )
            .setNegativeButton(R.string.action_cancel, null)
            .setPositiveButton(R.string.action_record, ActionConfirmListener(reasons, selected, this, action))
            .show()
    }
}
