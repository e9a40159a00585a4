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
import com.calvara.app.databinding.FragmentMomentBinding
import app.moments.Moment
import com.calvara.app.feature.social.ui.ModerationViewModel
import com.calvara.app.feature.social.ui.ReportReasonMapper
import com.calvara.app.feature.social.ui.ReportUiState

class MomentFragment : BaseBindingFragment<FragmentMomentBinding>(FragmentMomentBinding::inflate) {
    private val viewModel: MomentViewModel by viewModels { MomentViewModel.Factory(appContainer()) }
    private val reportsViewModel: ModerationViewModel by viewModels {
        ModerationViewModel.Factory(appContainer())
    }
    private var peopleSheet: MomentResponseSheet? = null

    override fun onResume() {
        super.onResume()
        // Secure mode is on only while the screen is resumed; onPause turns it off again, so the
        // two calls must stay paired.
        setSecureScreen(enabled = true)
        viewModel.loadComments()
        // Opening the moment cancels both its "plan-" and "more-" reminders. Without an id
        // argument, neither is cancelled.
        arguments?.getString(ARG_ID)?.let { id ->
            appContainer().reminders.cancel("plan-$id")
            appContainer().reminders.cancel("more-$id")
        }
    }

    override fun onDestroyView() {
        // The sheet is dismissed before the view goes, and cleared so later renders find no sheet
        // and return early.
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
        binding.deleteButton.setOnClickListener {
            viewModel.delete()
        }
        binding.momentCard.content.setOnClickListener {
            findNavController().navigate(Uri.parse(AppLinks.OPEN_MOMENT_DEEP_LINK))
        }
        binding.reportButton.setOnClickListener {
            // Each moderation action reads the state at click time and does nothing until a moment
            // has loaded.
            val moment = viewModel.uiState.value.moment ?: return@setOnClickListener
            findNavController().navigate(
                R.id.reportComposeScreen,
                ReportComposeFragment.bundle(EntityKind.MOMENT, moment.id),
            )
        }
        binding.aboutMeButton.setOnClickListener {
            val moment = viewModel.uiState.value.moment ?: return@setOnClickListener
            // For a moment, the moment's id is both the target and the moment id.
            reportsViewModel.aboutMeProcessing(
                targetKind = EntityKind.MOMENT,
                targetId = moment.id,
                momentId = moment.id,
            )
        }
        binding.checkReviewButton.setOnClickListener {
            val moment = viewModel.uiState.value.moment ?: return@setOnClickListener
            reportsViewModel.checkProcessing(moment.id, EntityKind.MOMENT, moment.notice)
        }
        binding.appealButton.setOnClickListener {
            val moment = viewModel.uiState.value.moment ?: return@setOnClickListener
            reportsViewModel.openAppeal(moment.id, moment.notice?.byPerson)
        }
        binding.sameButton.setOnClickListener { viewModel.respond(MomentResponse.SAME) }
        binding.sayMoreButton.setOnClickListener { viewModel.openCommentSheet() }
        binding.inButton.setOnClickListener { viewModel.join() }
        binding.withdrawButton.setOnClickListener { viewModel.withdraw() }
        binding.addMoreButton.setOnClickListener { viewModel.openCommentSheet() }
        binding.callOffButton.setOnClickListener { viewModel.openCallOffDialog() }
        binding.replyButton.setOnClickListener { viewModel.reply() }
        binding.planButton.setOnClickListener { viewModel.openPlanDialog() }
        // Created before state collection starts, so renderPeopleSheet has a sheet to update from
        // the first emission.
        peopleSheet = MomentResponseSheet(
            host = this,
            photos = createMomentsPhotoLoader(),
            onAction = ::onPersonAction,
            onRefresh = {
                peopleSheet?.showLoading()
                viewModel.reloadPeople()
                renderPeopleSheet(viewModel.uiState.value)
            },
        )
        binding.peopleButton.setOnClickListener { viewModel.openPeopleSheet() }
        collectWhenStarted(reportsViewModel.uiState, ::renderReports)
        collectWhenStarted(viewModel.uiState, ::render)
        // requireArguments throws when the fragment has no arguments; a bundle without the id
        // still opens with an empty id.
        viewModel.openMoment(requireArguments().getString(ARG_ID).orEmpty())
    }

    /** Pushes the current moment's people into the open sheet, or closes it when there is no moment. */
    fun renderPeopleSheet(state: MomentUiState) {
        val sheet = peopleSheet ?: return
        val moment = state.moment
        if (moment == null) {
            sheet.dismissDialog()
            return
        }
        // The last flag is false when the user holds no place in the plan.
        sheet.update(
            state.people,
            state.isSending,
            state.canManage,
            moment.isMine,
            moment.plan.myPlace?.isConfirmed == true,
        )
    }

    fun renderModeration(moment: Moment, reports: ReportUiState) {
        val notice = moment.notice
        val checkAsked = reports.checkAskedIds.contains(moment.id)
        // Shown only when the notice allows a check and none has been asked for this moment yet.
        binding.checkReviewButton.isVisible = notice != null && notice.canCheckReview && !checkAsked
        val appeal = reports.appeals?.forPerson(notice?.byPerson)
        binding.appealButton.isVisible = appeal != null && appeal.canAppeal
        val statusText = appeal?.let { ReportReasonMapper.statusText(it.status) }
        binding.reviewLine.isVisible = statusText != null || checkAsked
        // Appeal status text wins over the "check asked" line; with neither, the line is hidden
        // and emptied.
        binding.reviewLine.text = when {
            statusText != null -> getString(statusText)
            checkAsked -> getString(R.string.check_review_asked)
            else -> ""
        }
        // Both actions are disabled while a moderation request is in flight.
        binding.checkReviewButton.isEnabled = !reports.isSending
        binding.appealButton.isEnabled = !reports.isSending
    }

    companion object {
        const val ARG_ID = "momentId"
        const val RESULT_CHANGED = "moment_changed"
        const val RESULT_REMOVED = "moment_removed"
        const val MORE_MAX = 500
    }
}
