/*
 * Shows a single moment, wires its buttons to two view models and redraws on each state change.
 * MomentViewModel loads and changes the moment, and ReportViewModel handles reports, review
 * requests and appeals. onViewCreated attaches the listeners, builds the people sheet, starts
 * collecting both UI states, and only then opens the moment named by the ARG_ID argument. Several
 * buttons share MomentClickListener, each with its own integer code. While the fragment is resumed
 * the secure-screen flag is on and the moment is reread.
 */
package com.calvara.app.feature.moments.ui

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.calvara.app.R
import com.calvara.app.appContainer
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.collectWhenStarted
import app.ui.binding.MomentDetailBinding2 as FragmentMomentBinding
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.moments.Moment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.calvara.app.feature.social.ui.ReportViewModel
import com.calvara.app.feature.social.ui.ReportUiState
import com.calvara.app.feature.social.ui.ReportAboutMeCoroutine
import com.calvara.app.feature.social.ui.reportAskCheckReviewCoroutine
import app.community2.ReportTarget
import androidx.lifecycle.viewModelScope

class MomentFragment : BaseBindingFragment<FragmentMomentBinding>(FragmentMomentBinding::inflate) {
    /**
     * Built from the app container's moment and response repositories and scoped to this fragment
     * by viewModels.
     */
    val viewModel: MomentViewModel by viewModels {
        viewModelFactory { initializer { appContainer().let { MomentViewModel(it.momentRepository, it.responseRepository) } } }
    }
    val reportsViewModel: ReportViewModel by viewModels {
        ReportViewModel.factory(appContainer())
    }
    /**
     * Exists only between onViewCreated and onDestroyView; while it is null, renderPeopleSheet
     * does nothing.
     */
    private var peopleSheet: MomentResponseSheet? = null

    /** Safety actions on the shown moment: the "about me" flag goes to the report service. */
    val safetyActions = SafetyActions()

    inner class SafetyActions {
        fun flagAboutMe(momentId: String) {
            // Runs in the report view model's scope rather than the view's, so the flag is not
            // cancelled when the view is torn down.
            reportsViewModel.viewModelScope.launch {
                ReportAboutMeCoroutine(reportsViewModel, momentId)
            }
        }

        /** Hides the shown moment from this person. */
        fun hide(target: ReportTarget, id: String) = reportsViewModel.hideMoment(id)

        /** Hides the author's moments from this person: the author is muted by handle. */
        fun hidePerson(handle: String) {
            // Runs in the view's lifecycle scope and is cancelled with the view; refresh comes
            // after muteUser, so the reread follows the mute.
            viewLifecycleOwner.lifecycleScope.launch {
                appContainer().socialRepository.muteUser(handle)
                viewModel.refresh()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        setSecureScreen(enabled = true)
        // Coming back to the screen rereads the shown moment.
        viewModel.refresh()
        // Stores two tokens per moment on every resume, for example "plan-m1" and "more-m1" for id
        // "m1"; nothing is stored when the argument is absent.
        arguments?.getString(ARG_ID)?.let { id ->
            appContainer().pushTray.storeToken("plan-$id")
            appContainer().pushTray.storeToken("more-$id")
        }
    }

    override fun onDestroyView() {
        // The sheet is dismissed and dropped before the view goes, so it never refers to a
        // destroyed view.
        peopleSheet?.dismissDialog()
        peopleSheet = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        setSecureScreen(enabled = false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.retryButton.setOnClickListener { viewModel.retry() }
        binding.keepButton.setOnClickListener {
            viewModel.keep()
        }
        // Delete, call off and add more ask first; report, about me, reply and plan go through
        // the split MomentClickListener too.
        binding.deleteButton.setOnClickListener(MomentClickListener(this, 4))
        binding.reportButton.setOnClickListener(MomentClickListener(this, 6))
        binding.aboutMeButton.setOnClickListener(MomentClickListener(this, 7))
        binding.checkReviewButton.setOnClickListener {
            // A tap before the moment has loaded does nothing.
            val moment = viewModel.uiState.value.moment ?: return@setOnClickListener
            reportsViewModel.viewModelScope.launch { reportAskCheckReviewCoroutine(reportsViewModel, ReportTarget.MOMENT, moment.id) }
        }
        binding.appealButton.setOnClickListener {
            val moment = viewModel.uiState.value.moment ?: return@setOnClickListener
            // Only a notice that carries a decision id can be selected for appeal.
            moment.notice?.decisionId?.let { reportsViewModel.onItemSelected(it) }
        }
        // Tapping a covered moment lifts its cover (the card is clickable only while the cover shows).
        binding.momentCard.content.setOnClickListener { viewModel.uncover() }
        // Each button gets its own listener instance, and the integer code tells them apart.
        binding.sameButton.setOnClickListener(MomentClickListener(this, 0))
        binding.sayMoreButton.setOnClickListener(MomentClickListener(this, 3))
        binding.inButton.setOnClickListener { viewModel.join() }
        binding.withdrawButton.setOnClickListener { viewModel.withdraw() }
        binding.addMoreButton.setOnClickListener(MomentClickListener(this, 13))
        binding.callOffButton.setOnClickListener(MomentClickListener(this, 14))
        binding.replyButton.setOnClickListener(MomentClickListener(this, 15))
        binding.planButton.setOnClickListener(MomentClickListener(this, 16))
        // Actions taken in the sheet go to MomentActionHandler; closing the sheet has no extra
        // effect.
        peopleSheet = MomentResponseSheet(
            fragment = this,
            images = createMomentsPhotoLoader(),
            onAction = MomentActionHandler(this)::handleAction,
            onClosed = {},
        )
        binding.peopleButton.setOnClickListener {
            peopleSheet?.showSheet()
            viewModel.reloadPeople()
            // Draws the people already held straight away, so the sheet is not empty while the
            // reload runs.
            renderPeopleSheet(viewModel.uiState.value)
        }
        collectWhenStarted(reportsViewModel.uiState, ::renderReports)
        collectWhenStarted(viewModel.uiState, ::render)
        // Opening comes after both collectors are set up; requireArguments throws without a
        // bundle, and a missing id becomes an empty string.
        viewModel.openMoment(requireArguments().getString(ARG_ID).orEmpty())
    }

    /** Draws the screen: the body is [MomentStateBinder]. */
    private fun render(state: MomentUiState) = MomentStateBinder(this)(state)

    /** Shows the moderation outcomes: the body is [handleReportState]. */
    private fun renderReports(state: ReportUiState) = handleReportState(state)

    /** Pushes the current moment's people into the open sheet, or closes it when there is no moment. */
    fun renderPeopleSheet(state: MomentUiState) {
        // There is no sheet before onViewCreated or after onDestroyView.
        val sheet = peopleSheet ?: return
        val moment = state.moment
        if (moment == null) {
            sheet.dismissDialog()
            return
        }
        sheet.renderPeople(
            state.people,
            state.peopleLoading,
            state.busy,
            moment.mine,
            false,
        )
    }

    /**
     * Example: with a reviewable notice whose moment id is not in checkReviewAsked, the check
     * button shows and the review line is hidden; once the id is added, the button hides and the
     * line shows the asked text.
     */
    fun renderModeration(moment: Moment, reports: ReportUiState) {
        val notice = moment.notice
        val checkAsked = reports.checkReviewAsked.contains(moment.id)
        binding.checkReviewButton.isVisible = notice != null && notice.reviewable && !checkAsked
        binding.reviewLine.isVisible = checkAsked
        // The text is cleared when no check was asked, so no stale text stays behind.
        binding.reviewLine.text = if (checkAsked) getString(R.string.check_review_asked) else ""
        // A moderator's decision on the moment can be appealed while the standing says it still can.
        binding.appealButton.isVisible = reports.standing?.decision(notice?.decisionId)?.canAppeal == true
        // Both moderation buttons stay disabled while a report request is busy, which stops double
        // submits.
        binding.checkReviewButton.isEnabled = !reports.isBusy
        binding.appealButton.isEnabled = !reports.isBusy
    }

    companion object {
        /**
         * Key for the moment id, read in both onViewCreated and onResume.
         */
        const val ARG_ID = "momentId"
        const val RESULT_CHANGED = "moment_changed"
        const val RESULT_REMOVED = "moment_removed"
        const val MORE_MAX = 500
    }
}
