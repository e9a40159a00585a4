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
import com.calvara.app.feature.social.ui.ReportViewModel
import com.calvara.app.feature.social.ui.ReportUiState

class MomentFragment : BaseBindingFragment<FragmentMomentBinding>(FragmentMomentBinding::inflate) {
    internal val viewModel: MomentViewModel by viewModels {
        viewModelFactory { initializer { appContainer().let { MomentViewModel(it.momentRepository, it.responseRepository) } } }
    }
    internal val reportsViewModel: ReportViewModel by viewModels {
        ReportViewModel.factory(appContainer())
    }
    private var peopleSheet: MomentResponseSheet? = null

    override fun onResume() {
        super.onResume()
        // Secure mode is on only while the screen is resumed; onPause turns it off again, so the
        // two calls must stay paired.
        setSecureScreen(secure = true)
        // Coming back to the screen rereads the shown moment.
        viewModel.refresh()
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
        setSecureScreen(secure = false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.retryButton.setOnClickListener { viewModel.retry() }
        binding.keepButton.setOnClickListener {
            viewModel.keep()
        }
        binding.deleteButton.setOnClickListener {
            viewModel.delete()
        }
        // Report, about me, check review, appeal, add more, reply and plan go through the split
        // MomentClickListener, which is not joined yet.
        binding.sameButton.setOnClickListener { viewModel.onSame() }
        binding.sayMoreButton.setOnClickListener { viewModel.sayMore() }
        binding.inButton.setOnClickListener { viewModel.join() }
        binding.withdrawButton.setOnClickListener { viewModel.withdraw() }
        binding.callOffButton.setOnClickListener { viewModel.callOff() }
        // Created before state collection starts, so renderPeopleSheet has a sheet to update from
        // the first emission.
        peopleSheet = MomentResponseSheet(
            fragment = this,
            images = createMomentsPhotoLoader(),
            onAction = MomentActionHandler(this)::handleAction,
            onClosed = {},
        )
        binding.peopleButton.setOnClickListener {
            peopleSheet?.showSheet()
            viewModel.reloadPeople()
            renderPeopleSheet(viewModel.uiState.value)
        }
        collectWhenStarted(reportsViewModel.uiState) { reports ->
            viewModel.uiState.value.moment?.let { renderModeration(it, reports) }
        }
        collectWhenStarted(viewModel.uiState, ::renderPeopleSheet)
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
        sheet.renderPeople(
            state.people,
            state.peopleLoading,
            state.busy,
            moment.mine,
            false,
        )
    }

    fun renderModeration(moment: Moment, reports: ReportUiState) {
        val notice = moment.notice
        val checkAsked = reports.checkReviewAsked.contains(moment.id)
        // Shown only when the notice allows a check and none has been asked for this moment yet.
        binding.checkReviewButton.isVisible = notice != null && notice.reviewable && !checkAsked
        binding.reviewLine.isVisible = checkAsked
        binding.reviewLine.text = if (checkAsked) getString(R.string.check_review_asked) else ""
        // Both actions are disabled while a moderation request is in flight.
        binding.checkReviewButton.isEnabled = !reports.isBusy
        binding.appealButton.isEnabled = !reports.isBusy
    }

    companion object {
        const val ARG_ID = "momentId"
        const val RESULT_CHANGED = "moment_changed"
        const val RESULT_REMOVED = "moment_removed"
        const val MORE_MAX = 500
    }
}
