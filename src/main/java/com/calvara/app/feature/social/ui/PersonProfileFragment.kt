/*
 * Shows one person's profile from the view model's uiState, redrawing every view in render each
 * time a state arrives or a moment is opened. The moments list joins the live and kept moments,
 * and the opened set marks cards already opened in this fragment instance. The secure-screen flag
 * is set on resume and on every render unless the profile is the viewer's own, and it is cleared
 * on pause. One-shot fields (message, closed, sessionExpired) are handed back to the view model
 * before the fragment acts on them.
 */
package com.calvara.app.feature.social.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.calvara.app.R
import app.community2.RelationshipState
import com.calvara.app.core.network.isMembershipNeeded
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.collectWhenStarted
import com.calvara.app.core.ui.errorMessage
import com.calvara.app.core.ui.showSessionAlert
import app.ui.binding.ProfileBinding
import com.calvara.app.feature.moments.ui.MomentsAdapter
import com.calvara.app.feature.moments.ui.MomentsListRow
import com.calvara.app.feature.moments.ui.createMomentsPhotoLoader
import com.calvara.app.feature.moments.ui.setSecureScreen
import app.moments.Moment

/** Profile of one person: identity, relationship actions and the person's moments. */
class PersonProfileFragment : BaseBindingFragment<ProfileBinding>(ProfileBinding::inflate) {
    val viewModel: PersonProfileViewModel by viewModels { personProfileViewModelFactory() }
    /**
     * Holds the ids of moments opened while this instance exists. It is not saved, so a recreated
     * fragment shows every card as unopened; opening the same moment twice leaves a single entry.
     */
    private val opened = HashSet<String>()

    internal val reportsViewModel: ReportViewModel by viewModels { reportViewModelFactory() }
    private lateinit var momentAdapter: MomentsAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This must be assigned before the collectors below are set up, because render submits to
        // the lateinit adapter.
        momentAdapter = MomentsAdapter(createMomentsPhotoLoader(), PersonProfileObserver(1, this), PersonProfileObserver(2, this))

        binding.reportPersonButton.setOnClickListener(PersonProfileClickListener(this, 7))
        binding.muteButton.setOnClickListener(PersonProfileClickListener(this, 2))
        binding.blockButton.setOnClickListener(PersonProfileClickListener(this, 6))
        binding.removeButton.setOnClickListener(PersonProfileClickListener(this, 5))
        binding.getVerifiedButton.setOnClickListener(PersonProfileClickListener(this, 4))


        binding.momentList.adapter = momentAdapter

        // render also runs outside this collector, called directly by markMomentOpened with the
        // current state value.
        collectWhenStarted(viewModel.uiState, ::render)
        collectWhenStarted(reportsViewModel.uiState, PersonProfileObserver(0, this))
    }

    override fun onResume() {
        super.onResume()
        updateMomentsSetting()
    }

    override fun onPause() {
        super.onPause()
        // Clears the flag when leaving, so it does not stay on for whatever shows next; onResume
        // sets it again.
        setSecureScreen(false)
    }

    private fun updateMomentsSetting() {
        // While person is still null, null != SELF holds, so the screen is already secured during
        // loading.
        if (isAdded) setSecureScreen(viewModel.uiState.value.person?.relationship != RelationshipState.SELF)
    }


    internal fun markMomentOpened(moment: Moment) {
        opened += moment.id
        // Redraws with the current state so the card shows as opened at once, without waiting for
        // a new emission.
        render(viewModel.uiState.value)
    }

    internal fun render(state: PersonProfileUiState) {
        // A detached fragment has no context, so skip drawing rather than fail in getString or
        // requireContext.
        if (context == null) return
        updateMomentsSetting()
        binding.progress.isVisible = state.isLoading || state.isBusy
        binding.notFound.isVisible = state.notFound
        val backendUser = state.person
        binding.contentBlock.isVisible = state.person != null && !state.notFound



        if (backendUser != null) {
            // While busy, the primary, remove, mute and block buttons are all disabled and the
            // progress bar is visible.
            val actionsEnabled = !state.isBusy
            binding.displayName.text = backendUser.displayName


            createAvatarBinder().bindAvatar(binding.avatar, backendUser.displayName, backendUser.handle, backendUser.publicId, backendUser.photo)
            binding.handle.text = getString(R.string.social_handle_line, backendUser.handle)
            binding.bio.text = backendUser.bio.orEmpty()
            binding.bio.isVisible = !backendUser.bio.isNullOrBlank()
            val degreeLine = EducationFormatter.formatDegreeLine(backendUser.programme, backendUser.graduationYear)
            binding.community.text = degreeLine.orEmpty()
            binding.community.isVisible = degreeLine != null
            val isSelf = backendUser.relationship == RelationshipState.SELF
            binding.relationship.text = when (backendUser.relationship) {
                RelationshipState.SELF -> getString(R.string.social_relationship_self)
                RelationshipState.REQUESTED -> getString(R.string.social_relationship_requested)
                RelationshipState.REQUEST_RECEIVED -> getString(R.string.social_relationship_received)
                RelationshipState.CONNECTED -> getString(R.string.social_relationship_connected)
                RelationshipState.NONE -> ""
            }
            binding.relationship.isVisible = backendUser.relationship != RelationshipState.NONE
            // When connected, the primary button is hidden and the remove button takes its place.
            // When a request is pending, the button stays visible but disabled, reading as a
            // label.
            binding.primaryButton.isVisible = backendUser.relationship != RelationshipState.CONNECTED
            binding.primaryButton.isEnabled = actionsEnabled && backendUser.relationship != RelationshipState.REQUESTED
            when (backendUser.relationship) {
                RelationshipState.SELF -> {
                    binding.primaryButton.setText(R.string.social_edit_profile)
                    binding.primaryButton.setOnClickListener(PersonProfileClickListener(this, 3))
                }
                // No listener is set here, so any earlier one stays attached, but the button is
                // disabled by the line above.
                RelationshipState.REQUESTED -> binding.primaryButton.setText(R.string.social_relationship_requested)
                RelationshipState.REQUEST_RECEIVED -> {
                    binding.primaryButton.setText(R.string.social_accept)
                    binding.primaryButton.setOnClickListener(PersonProfileClickListener(this, 1))
                }
                else -> {
                    binding.primaryButton.setText(R.string.social_connect)
                    binding.primaryButton.setOnClickListener(PersonProfileClickListener(this, 0))
                }
            }
            binding.removeButton.isVisible = backendUser.relationship == RelationshipState.CONNECTED
            binding.removeButton.isEnabled = actionsEnabled

            binding.moreActions.isVisible = !isSelf
            binding.reportPersonButton.isVisible = !isSelf
            binding.muteButton.isEnabled = actionsEnabled
            binding.blockButton.isEnabled = actionsEnabled
        }
        // For example, live [a, b] and kept [b, c] give: Now section, a, b, Kept section, c. Here
        // b appears only once, under Now. If both lists are empty, only the empty note is shown,
        // and a null person clears the list.
        momentAdapter.submitList(if (state.person == null) emptyList() else buildList<MomentsListRow> {
            if (state.live.isNotEmpty()) { add(MomentsListRow.Section(R.string.profile_moments_now)); state.live.forEach { add(MomentsListRow.Card(it, it.id in opened)) } }
            val liveIds = state.live.mapTo(HashSet()) { m -> m.id }
            val kept = state.kept.filter { it.id !in liveIds }
            if (kept.isNotEmpty()) { add(MomentsListRow.Section(R.string.profile_moments_kept)); kept.forEach { add(MomentsListRow.Card(it, it.id in opened)) } }
            if (isEmpty()) {
                add(MomentsListRow.Note(R.string.profile_moments_empty))
            }
        })
        binding.errorNotice.isVisible = state.failure != null
        // The verify button appears only when the failure reports that a membership is needed; any
        // other failure shows only the notice.
        binding.getVerifiedButton.isVisible = state.failure.isMembershipNeeded
        if (state.failure != null) {
            binding.errorNotice.setMessage(state.failure.errorMessage(requireContext()))
        }
        if (state.message != null) {
            // The notice is cleared in the view model before the toast, so a later render of the
            // same state does not show it again.
            viewModel.clearNotice()
            Toast.makeText(requireContext(), state.message, Toast.LENGTH_SHORT).show()
        }
        if (state.closed) {
            viewModel.dismissDialog()
            // The return skips the session check, because the screen is being left.
            findNavController().navigateUp()
            return
        }

        if (state.sessionExpired) {
            // The flag is cleared first, so the alert is shown once for each expiry.
            viewModel.clearSessionExpired()
            showSessionAlert()
        }
    }
}
