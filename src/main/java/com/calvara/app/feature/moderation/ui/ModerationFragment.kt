/*
 * Shows the content-review queue from a fragment-scoped ContentQueueViewModel, which is asked to
 * load on every start and whose uiState is collected while started and drawn by renderContent.
 * Each state fills two PersonRowAdapters, one for open cases and one for appeals, with row text
 * built from ModerationStringMapper labels. Opening a row is handed to a DeferredActionRunner, and
 * undo or keep on an appeal goes through showAppealConfirmation to ModerationConfirmListener. The
 * one-shot appealDecided and sessionExpired flags are cleared on the view model as soon as they
 * are handled. The window is secured only between onResume and onPause.
 */
package com.calvara.app.feature.moderation.ui

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calvara.app.R
import com.calvara.app.appContainer
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.collectWhenStarted
import com.calvara.app.core.ui.errorMessage
import com.calvara.app.core.ui.showSessionAlert
import app.ui.binding.ContentQueueBinding as FragmentModerationBinding
import com.calvara.app.core.device.DeferredActionRunner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.calvara.app.feature.social.ui.PersonRow
import com.calvara.app.feature.social.ui.PersonRowAdapter
import com.calvara.app.feature.social.ui.RowAction
import app.moderation.ContentAppeal
import app.moderation.ReasonLabels

/**
 * Content-review queue screen: open content cases and appeals, each listed through a
 * [PersonRowAdapter], with a confirmation dialog before an appeal decision is recorded.
 */
class ModerationFragment :
    BaseBindingFragment<FragmentModerationBinding>(FragmentModerationBinding::inflate) {

    /**
     * Built lazily on first access by a factory that takes the repository from the app container.
     */
    val content: ContentQueueViewModel by viewModels {
        viewModelFactory { initializer { ContentQueueViewModel(appContainer().contentModerationRepository) } }
    }

    /**
     * The adapters live as long as the fragment, so onViewCreated attaches the same instances to
     * each new view's lists.
     */
    private val contentCaseAdapter = PersonRowAdapter(null)
    private val contentAppealAdapter = PersonRowAdapter(null)

    override fun onStart() {
        super.onStart()
        // Calling load here refreshes the queue each time the screen comes back to the foreground,
        // not only on first creation.
        content.load()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.contentCaseList.adapter = contentCaseAdapter
        binding.contentAppealList.adapter = contentAppealAdapter
        collectWhenStarted(content.uiState, ::renderContent)
    }

    /**
     * Redraws the whole screen from one state. Before an answer arrives (answered false, allowed
     * false), the queue and the notice are both hidden and only the progress view can show.
     */
    fun renderContent(state: ContentQueueUiState) {
        binding.progress.isVisible = state.isLoading
        binding.contentQueue.isVisible = state.allowed
        // Answered but not allowed: one local notice instead of the queue.
        val showNotice = state.answered && !state.allowed
        binding.statusNotice.isVisible = showNotice
        if (showNotice) {
            // A failure's message wins; with no failure, the generic not-allowed text is shown.
            binding.statusNotice.setMessage(
                state.failure?.errorMessage(requireContext())
                    ?: getString(R.string.moderation_not_allowed),
            )
        }
        // Each case row's subtitle keeps only the non-null parts, one per line. With zero waiting
        // hours, another opener, no content state and no part taken, the subtitle is just the
        // counts line.
        contentCaseAdapter.submitList(state.cases.map { case ->
            val reason = getString(ModerationStringMapper.reasonLabelResFromName(ReasonLabels.getReasonLabel(case)))
            val openedBy = if (case.openedBy == "ABOUT_ME") {
                getString(R.string.content_case_opened_by_about_me)
            } else null
            // Zero or negative hours give no waiting line.
            val waiting = if (case.waitingHours > 0) {
                getString(R.string.content_case_waiting, case.waitingHours.toString())
            } else null
            val counts = getString(R.string.content_case_counts, case.independent.toString())
            val stateLine = case.contentState?.let {
                getString(R.string.content_case_state, getString(ModerationStringMapper.contentStateLabelRes(it)))
            }
            val youPart = if (case.youTookPart) {
                getString(R.string.content_case_you_took_part)
            } else null
            PersonRow(
                key = case.caseId,
                title = getString(
                    R.string.content_case_row,
                    getString(ModerationStringMapper.targetLabelRes(case.target)),
                    reason,
                ),
                subtitle = listOfNotNull(openedBy, waiting, counts, stateLine, youPart)
                    .joinToString("\n"),
                onOpen = DeferredActionRunner(this, 4, case),
                openDescription = getString(R.string.content_case_title),
            )
        })
        binding.noContentCases.isVisible = state.cases.isEmpty()
        // Appeal rows list the reason, plus a line marking the appeal as yours when you decided
        // it.
        contentAppealAdapter.submitList(state.appeals.map { appeal ->
            val action = getString(ModerationStringMapper.actionLabelRes(appeal.action))
            // An appeal without a caseId gets no open runner.
            PersonRow(
                key = appeal.appealId,
                title = getString(
                    R.string.content_appeal_row,
                    getString(ModerationStringMapper.targetLabelRes(appeal.target)),
                    action,
                ),
                subtitle = listOfNotNull(
                    getString(ModerationStringMapper.reasonLabelRes(appeal.reason)),
                    if (appeal.youDecided) getString(R.string.content_appeal_yours) else null,
                ).joinToString("\n"),
                // Undo / keep are offered only on appeals you have not decided yourself.
                primary = if (!appeal.youDecided) {
                    RowAction(
                        label = getString(R.string.content_appeal_undo),
                        contentDescription = getString(R.string.content_appeal_undo),
                        onClick = { showAppealConfirmation(appeal, undo = true) },
                    )
                } else null,
                secondary = if (!appeal.youDecided) {
                    RowAction(
                        label = getString(R.string.content_appeal_keep),
                        contentDescription = getString(R.string.content_appeal_keep),
                        onClick = { showAppealConfirmation(appeal, undo = false) },
                    )
                } else null,
                onOpen = appeal.caseId?.let { caseId -> DeferredActionRunner(this, 5, caseId) },
                openDescription = getString(R.string.content_appeal_open_case),
            )
        })
        binding.noContentAppeals.isVisible = state.appeals.isEmpty()
        // The flag is cleared before the toast, so a later emission of the same state does not
        // show it again.
        if (state.appealDecided) {
            content.clearAppealDecided()
            Toast.makeText(
                requireContext(),
                R.string.content_appeal_decided,
                Toast.LENGTH_SHORT,
            ).show()
        }
        // Expired session: hand over to the shared session alert.
        if (state.sessionExpired) {
            // Cleared before the alert is shown, for the same one-shot reason as appealDecided.
            content.clearSessionExpired()
            showSessionAlert()
        }
    }

    override fun onResume() {
        super.onResume()
        // Keep the review queue out of task previews and screenshots while it is shown.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onPause() {
        // The flag is cleared before super.onPause, so it is set only while the screen is resumed.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onPause()
    }

    /**
     * The title follows the undo choice. Cancel just dismisses, and only the positive button
     * passes the appeal and the undo choice on to ModerationConfirmListener.
     */
    fun showAppealConfirmation(appeal: ContentAppeal, undo: Boolean) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(
                if (undo) R.string.content_appeal_undo else R.string.content_appeal_keep,
            )
            .setMessage(R.string.content_action_confirm)
            .setNegativeButton(R.string.action_cancel, null)
            .setPositiveButton(R.string.action_record, ModerationConfirmListener(this, appeal, undo))
            .show()
    }
}
