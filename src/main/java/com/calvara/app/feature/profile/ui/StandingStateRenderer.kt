/*
 * Renders a ReportUiState into YouFragment's account-standing notice, review button and one-shot
 * toasts. The notice shows one record by priority: an active pause first, then the first warning,
 * then the first photo removal, and it hides when none exist. After each toast the matching flag
 * is cleared through the fragment's reportsViewModel.
 */
package com.calvara.app.feature.profile.ui

import android.view.View
import android.widget.Toast
import app.community2.SocialPause
import app.community2.ModerationAction
import app.community2.RestrictionType
import com.calvara.app.ClickDispatcher
import com.calvara.app.R
import com.calvara.app.core.ui.errorMessage
import com.calvara.app.feature.social.ui.ReportOutcome
import com.calvara.app.feature.social.ui.ReportReasonMapper
import com.calvara.app.feature.social.ui.ReportUiState
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

internal class StandingStateRenderer(
    private val fragment: YouFragment,
) : (Any?) -> Unit {
    override fun invoke(targetValue: Any?) {
        val it = targetValue as ReportUiState
        val standing = it.standing
        val active = standing?.pause
        // Inside these lambdas, it is the decision, not the state. firstOrNull takes the earliest
        // match in list order.
        val warning = standing?.decisions?.firstOrNull { it.action == ModerationAction.PERSON_WARN }
        val photoRemoved =
            standing?.decisions?.firstOrNull {
                it.action == ModerationAction.PERSON_REMOVE_PHOTO
            }
        fragment.binding.standingNotice.visibility =
            if (active == null && warning == null && photoRemoved == null) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
        // The extra standing line belongs to a pause only; warnings and photo removals leave it
        // hidden.
        fragment.binding.standingLine.visibility = if (active != null) View.VISIBLE else View.GONE
        // Null unless there is a pause that canAppeal allows, so the button appears only for an
        // appealable pause and then carries its decisionId.
        val reviewDecisionId = active?.takeIf(SocialPause::canAppeal)?.decisionId
        fragment.binding.standingReviewButton.visibility =
            if (reviewDecisionId != null) View.VISIBLE else View.GONE
        // Disabled while the state is busy. The listener is replaced on every render with the
        // current decision id.
        fragment.binding.standingReviewButton.isEnabled = !it.isBusy
        fragment.binding.standingReviewButton.setOnClickListener(
            ClickDispatcher(reviewDecisionId, 4, fragment),
        )
        if (active != null) {
            // The message template takes the pause level's text, the end date as a localized
            // medium date in the device time zone, and the reason label.
            fragment.binding.standingNotice.setMessage(
                fragment.getString(
                    when (active.level) {
                        RestrictionType.COMMENTS_PAUSED ->
                            R.string.standing_comments_paused
                        RestrictionType.POSTING_PAUSED ->
                            R.string.standing_posting_paused
                        RestrictionType.SUSPENDED -> R.string.standing_suspended
                    },
                    DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
                        .format(active.until.atZone(ZoneId.systemDefault())),
                    fragment.getString(ReportReasonMapper.moderationReasonLabel(active.reason)),
                ),
            )
            // A review status label is added on its own line only when reviewStatusLabel returns
            // non-null.
            fragment.binding.standingLine.text =
                listOfNotNull(
                    fragment.getString(R.string.standing_unaffected),
                    ReportReasonMapper.reviewStatusLabel(active.appeal)?.let(fragment::getString),
                ).joinToString("\n")
        } else if (warning != null) {
            fragment.binding.standingNotice.setMessage(
                fragment.getString(
                    R.string.standing_warning,
                    fragment.getString(ReportReasonMapper.moderationReasonLabel(warning.reason)),
                ),
            )
        } else if (photoRemoved != null) {
            fragment.binding.standingNotice.setMessage(
                fragment.getString(
                    R.string.standing_photo_removed,
                    fragment.getString(
                        ReportReasonMapper.moderationReasonLabel(photoRemoved.reason),
                    ),
                ),
            )
        }
        // Only REVIEW_ASKED shows a toast, but any message is cleared.
        it.message?.let { kind ->
            if (kind == ReportOutcome.REVIEW_ASKED) {
                Toast.makeText(
                    fragment.requireContext(),
                    R.string.review_asked,
                    Toast.LENGTH_LONG,
                ).show()
            }
            fragment.reportsViewModel.clearConfirmation()
        }
        it.failure?.let { kind ->
            Toast.makeText(
                fragment.requireContext(),
                kind.errorMessage(fragment.requireContext()),
                Toast.LENGTH_LONG,
            ).show()
            fragment.reportsViewModel.clearError()
        }
    }
}
