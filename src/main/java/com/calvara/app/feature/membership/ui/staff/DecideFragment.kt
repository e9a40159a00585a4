/*
 * Shows a staff member the member-decision screen and forwards their taps to the view model.
 * onViewCreated starts the view model from the fragment arguments, gives each of the four buttons
 * its own indexed ActionClickListener, and feeds every uiState emission into render. render sets
 * each view from the step, busy and problem flags, the failure and the decision. The last photo
 * array is kept so render decodes a bitmap only when that array changes. The window is marked
 * secure only while the fragment is resumed.
 */
package com.calvara.app.feature.membership.ui.staff

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.calvara.app.R
import app.community.DecisionOutcome
import app.community.VerificationMethod
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.collectWhenStarted
import com.calvara.app.core.ui.errorMessage
import com.calvara.app.core.ui.showSessionAlert
import app.ui.binding.VerifyPersonBinding as FragmentStaffDecideBinding
import androidx.lifecycle.ViewModelProvider
import com.calvara.app.feature.membership.ui.MembershipReasonMapper

/**
 * Staff: identify a member, then approve or refuse.
 *
 * Opened either with [ARG_REF] for a code lookup, or with [ARG_BY_PHOTO] set to
 * review an uploaded ID photo, in which case the code block is not shown.
 */
internal class DecideFragment : BaseBindingFragment<FragmentStaffDecideBinding>(
    FragmentStaffDecideBinding::inflate,
) {
    /**
     * StaffFragmentLambda(this, 2) is invoked to build the factory, and its result is cast, so
     * creating the view model throws if that result is not a ViewModelProvider.Factory.
     */
    val viewModel: DecisionViewModel by viewModels { StaffFragmentLambda(this, 2)() as ViewModelProvider.Factory }

    /**
     * The bytes last handed to [FragmentStaffDecideBinding.idPhoto], so an
     * unchanged photo is not decoded again on every re-render.
     */
    private var shownPhoto: ByteArray? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val ref = arguments?.getString(ARG_REF)
        // With no arguments, ref is null and shouldLoad is false, so the screen starts as a code
        // lookup.
        viewModel.start(ref, shouldLoad = arguments?.getBoolean(ARG_BY_PHOTO) ?: false)

        binding.lookupButton.setOnClickListener(ActionClickListener(this, 0))
        binding.approveButton.setOnClickListener(ActionClickListener(this, 1))
        binding.refuseButton.setOnClickListener(ActionClickListener(this, 2))
        binding.nextButton.setOnClickListener(ActionClickListener(this, 3))

        // render runs for each state emitted while the fragment is started, so it must set every
        // view from the state alone.
        collectWhenStarted(viewModel.uiState, DecisionFunctionReference(this))
    }

    internal fun render(state: DecideUiState) {

        binding.progress.isVisible = state.isBusy
        binding.codeBlock.isVisible = state.step == StaffStep.CODE && !state.isByPhoto
        binding.codeLayout.error = if (state.isCodeProblem) getString(R.string.staff_code_problem) else null
        binding.lookupButton.isEnabled = !state.isBusy

        // Who the person is and how they are being verified.
            state.detail.takeIf { state.step == StaffStep.DETAILS }?.let { person ->
            binding.detailBlock.isVisible = true
            // takeIf gives null unless the step is DETAILS, so a detail left over from another
            // step is never shown and the run branch hides the block.
            binding.personName.text = person.name
            val membership = getString(
                R.string.membership_member_detail,
                person.programmeLabel,
                person.graduationYear,
            )
            // A missing phone hint gives null, which listOfNotNull drops, leaving only the
            // membership and method lines.
            val phone = person.phoneHint?.let { getString(R.string.staff_phone_hint, it) }
            val how = getString(
                if (person.method == VerificationMethod.ID_PHOTO) R.string.staff_by_photo else R.string.staff_in_person,
            )
            binding.personDetail.text = listOfNotNull(membership, phone, how)
                .joinToString("\n")
            binding.checkList.setText(
                if (state.isByPhoto) R.string.staff_check_list_photo else R.string.staff_check_list,
            )
            } ?: run {
                binding.detailBlock.isGone = true
        }

        val bytes = state.photo
        // The arrays are compared by identity, not content, so a new array with the same bytes is
        // still decoded again. A null array, or bytes that BitmapFactory cannot decode, give a
        // null bitmap and hide the photo.
        if (bytes !== shownPhoto) {
            shownPhoto = bytes
            val bitmap = bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            binding.idPhoto.setImageBitmap(bitmap)
            binding.idPhoto.isVisible = bitmap != null
        }

        binding.rollLayout.error = if (state.isRollProblem) {
            getString(R.string.membership_roll_problem)
        } else {
            null
        }
        binding.nameLayout.error = if (state.isNameProblem) {
            getString(R.string.staff_name_problem)
        } else {
            null
        }

        // A photo review can't be approved before the photo has loaded.
        // Code lookups aren't held back.
        binding.approveButton.isEnabled = !state.isBusy && (!state.isByPhoto || state.photo != null)
        binding.refuseButton.isEnabled = !state.isBusy

        val decision = state.decision
        // doneText is filled whenever a decision exists, but the block is shown only in the DONE
        // step.
        binding.doneBlock.isVisible = state.step == StaffStep.DONE && decision != null
        if (decision != null) {
            binding.doneText.text = when (decision.outcome) {
                DecisionOutcome.VERIFIED -> getString(R.string.staff_done_verified)
                // The refusal text names the reason through the label resource that
                // MembershipReasonMapper picks for decision.reason.
                DecisionOutcome.REFUSED -> getString(
                    R.string.staff_done_refused,
                    getString(MembershipReasonMapper.rejectionReasonLabel(decision.reason)),
                )
            }
            binding.nextButton.setText(
                if (state.isByPhoto) R.string.staff_back_to_photos else R.string.staff_next_person,
            )
        }

        val failure = state.failure
        binding.errorNotice.isVisible = failure != null
        if (failure != null) {
            binding.errorNotice.setMessage(failure.errorMessage(requireContext()))
        }

        if (state.isSessionExpired) {
            // If isSessionExpired is still set after clearFailure, the alert is shown again on
            // every later render.
            viewModel.clearFailure()
            showSessionAlert()
        }
    }

    override fun onDestroyView() {
        // Release the ID photo bitmap together with the view.
        binding.idPhoto.setImageDrawable(null)
        // Clearing the cached array makes a recreated view decode the photo again, even when the
        // state still holds the same array.
        shownPhoto = null
        super.onDestroyView()
    }

    // ID photos are sensitive personal data. Don't let them into recents or a screenshot.
    override fun onResume() {
        super.onResume()
        // The flag is set on the activity's shared window, so it is cleared again in onPause to
        // leave other screens unaffected.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onPause() {
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onPause()
    }

    companion object {
        const val ARG_REF = "ref"
        const val ARG_BY_PHOTO = "byPhoto"
    }
}
