/*
 * Shows the participant's own profile screen. onViewCreated sets up the click listeners, the two
 * list adapters and a narrow-screen header layout, then subscribes to three view models' UI state.
 * onStart asks each of those view models to load again. renderState turns a JournalUiState into
 * the visibility and text of the header, photo block, new-member line, moments list and error
 * notice. It relies on momentAdapter having been assigned in onViewCreated, and it clears one-off
 * photo errors and the expired session on the journal view model after showing them.
 */
package com.calvara.app.feature.profile.ui

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.calvara.app.R
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.StaggeredFadeIn
import com.calvara.app.core.ui.collectWhenStarted
import com.calvara.app.core.ui.errorMessage
import com.calvara.app.core.ui.showSessionAlert
import com.calvara.app.core.ui.components.FeatureItem
import com.calvara.app.core.ui.components.FeatureRowAdapter
import app.ui.binding.ProfileScreenBinding
import com.calvara.app.feature.membership.ui.MembershipViewModel
import com.calvara.app.feature.moments.ui.MomentsAdapter
import com.calvara.app.feature.moments.ui.MomentsListRow
import com.calvara.app.feature.moments.ui.createMomentsPhotoLoader
import com.calvara.app.feature.social.ui.EducationFormatter
import com.calvara.app.feature.social.ui.JournalUiState
import com.calvara.app.feature.social.ui.JournalViewModel
import com.calvara.app.feature.social.ui.ReportViewModel
import com.calvara.app.feature.social.ui.UploadState
import com.calvara.app.feature.social.ui.WidthClassifier
import com.calvara.app.feature.social.ui.createAvatarBinder

class YouFragment : BaseBindingFragment<ProfileScreenBinding>(ProfileScreenBinding::inflate) {

    /**
     * Each of the three view models gets its factory from YouFragmentProvider with a different key
     * (1, 2 or 3). viewModels creates the view model lazily on first access and keeps it for the
     * fragment's lifetime.
     */
    val journalViewModel: JournalViewModel by viewModels {
        YouFragmentProvider(this, 1)() as ViewModelProvider.Factory
    }

    internal val reportsViewModel: ReportViewModel by viewModels {
        YouFragmentProvider(this, 2)() as ViewModelProvider.Factory
    }
    private val membership: MembershipViewModel by viewModels {
        YouFragmentProvider(this, 3)() as ViewModelProvider.Factory
    }

    /**
     * Assigned in onViewCreated before any collector is registered. renderState calls submitList
     * on it, so rendering before that point would throw UninitializedPropertyAccessException.
     */
    private lateinit var momentAdapter: MomentsAdapter

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment reaches the created state. The picked image is handed to
     * ProfileAvatarPickCallback.
     */
    private val pickPhoto = registerForActivityResult(ActivityResultContracts.PickVisualMedia(), ProfileAvatarPickCallback(this))

    /** Opens the system photo picker for images only (the change-photo dialog's choice). */
    fun launchPhotoPicker() = pickPhoto.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))

    override fun onViewCreated(view: View, state: Bundle?) {
        val navController = findNavController()
        binding.editProfileButton.setOnClickListener(ProfileNavClickListener(navController, 1))
        binding.makeProfileButton.setOnClickListener(ProfileNavClickListener(navController, 2))

        // When the header only fits icons, stack the name column under the
        // avatar at full width.
        val initialClass = WidthClassifier.classify(
            resources.configuration.screenWidthDp,
            resources.configuration.fontScale,
        )
        // The width class is checked only here, so the stacked header follows the configuration
        // the view was inflated with. A configuration change inflates a fresh view and classifies
        // the width again.
        if (initialClass == WidthClassifier.LabelStyle.ICONS) {
            binding.youHeadRow.orientation = LinearLayout.VERTICAL
            // Top-align so the stacked header reads from the person to the action.
            binding.youHeadRow.gravity = Gravity.START
            val nameColumn = binding.youNameColumn
            // The weight is set to 0 because a positive weight in a vertical LinearLayout would
            // share out height instead of width. marginStart is dropped because the column no
            // longer sits beside the avatar.
            val lp = binding.youNameColumn.layoutParams as LinearLayout.LayoutParams
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT
            lp.weight = 0f
            lp.marginStart = 0
            // Converts 12dp to pixels and truncates the result, so a density of 2.75 gives 33px.
            lp.topMargin = (12 * resources.displayMetrics.density).toInt()
            nameColumn.layoutParams = lp
        }

        // Tapping one of the own moments opens it (ProfileCallbacks kind 1); a covered card opens
        // the same way.
        momentAdapter = MomentsAdapter(
            createMomentsPhotoLoader(),
            { moment -> ProfileCallbacks(1, navController)(moment) },
            { moment -> ProfileCallbacks(1, navController)(moment) },
        )
        binding.momentList.adapter = momentAdapter
        // Secondary destinations of the Journal.
        binding.journalList.adapter = FeatureRowAdapter(
            listOf(
                FeatureItem(
                    R.drawable.ic_group, R.string.title_connections,
                    R.string.you_connections_description,
                    onClick = ProfileNavigationAction(navController, 13),
                ),
                FeatureItem(
                    R.drawable.ic_shield_outline, R.string.nav_safety,
                    R.string.you_safety_description,
                    onClick = ProfileNavigationAction(navController, 11),
                ),
                FeatureItem(
                    R.drawable.ic_tune, R.string.title_more,
                    R.string.you_more_description,
                    onClick = ProfileNavigationAction(navController, 12),
                ),
            )
        )
        // The photo dialog offers add or change, and remove when there is a photo.
        binding.photoBlock.setOnClickListener(ProfileActionClickListener(this, 1))

        binding.membershipButton.setOnClickListener(ProfileNavClickListener(navController, 0))

        collectWhenStarted(journalViewModel.uiState, SocialEventReference(this))
        collectWhenStarted(reportsViewModel.uiState, StandingStateRenderer(this))
        val membershipUpdater = YouMembershipUpdater(1, this, YouFragment::class.java, "renderMembership", "renderMembership(Lcom/calvara/app/feature/membership/ui/MembershipUiState;)V", 0)
        collectWhenStarted(membership.uiState) { membershipUpdater(it) }

        // A non-null state means the view is being restored, so the header fade-in runs only on a
        // fresh creation.
        if (state == null) {
            StaggeredFadeIn.animateFadeIn(listOf(binding.headerBlock), 0L, 45L)
        }
    }

    /**
     * Runs every time the fragment becomes started again, so the profile, the reports standing and
     * the membership are refreshed on each return to this screen.
     */
    override fun onStart() {
        super.onStart()
        journalViewModel.load()
        reportsViewModel.reload()
        membership.loadMembership(false)
    }

    fun renderState(state: JournalUiState) {
        // The spinner shows only until the first successful load. Once hasLoaded is true, later
        // reloads keep the current content visible with no spinner.
        binding.progress.visibility = if (state.isLoading && !state.hasLoaded) View.VISIBLE else View.GONE

        val profile = state.profile
        // The empty-profile card needs both conditions. Before the first load, a null profile only
        // means nothing has arrived yet, so neither the card nor the edit button is shown.
        binding.noProfileCard.visibility = if (state.hasLoaded && profile == null) View.VISIBLE else View.GONE
        binding.editProfileButton.visibility = if (profile != null) View.VISIBLE else View.GONE

        binding.youName.text = profile?.displayName ?: getString(R.string.nav_you)

        binding.photoBlock.visibility = if (profile != null) View.VISIBLE else View.GONE
        createAvatarBinder().bindAvatar(
            binding.youAvatar, profile?.displayName ?: getString(R.string.nav_you), profile?.handle, profile?.publicId,
            profile?.photo,
        )

        // While a photo is being prepared or uploaded, a small spinner overlays
        // the avatar and the block describes the upload.
        val uploading = state.photo == UploadState.PREPARING || state.photo == UploadState.UPLOADING
        binding.photoProgress.visibility = if (uploading) View.VISIBLE else View.GONE
        // An upload in progress takes precedence. Otherwise the description offers adding a photo
        // when there is none and changing it when there is one.
        binding.photoBlock.contentDescription =
            getString(if (uploading) R.string.profile_photo_uploading else if (profile?.photo == null) R.string.profile_photo_add else R.string.profile_photo_change)
        // Both photo failures are reported in a Toast, then cleared.
        when (state.photo) {
            UploadState.FAILED ->
                Toast.makeText(requireContext(), R.string.profile_photo_failed, Toast.LENGTH_LONG).show()
            UploadState.UNREADABLE ->
                Toast.makeText(requireContext(), R.string.profile_photo_unreadable, Toast.LENGTH_LONG).show()
            else -> Unit
        }
        // The error is cleared on the view model right after the Toast, so a later render of the
        // same state does not show the Toast again.
        if (state.photo == UploadState.FAILED || state.photo == UploadState.UNREADABLE) {
            journalViewModel.clearPhotoError()
        }

        binding.youHandle.visibility = if (profile != null) View.VISIBLE else View.GONE
        binding.youHandle.text = profile?.let { getString(R.string.social_handle_line, it.handle) }.orEmpty()

        // isNullOrBlank is also true when there is no profile, so the bio stays hidden in that
        // case.
        binding.youBio.visibility = if (profile?.bio.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.youBio.text = profile?.bio.orEmpty()

        // A null result from formatDegreeLine hides the line, for example when there is no profile
        // and both arguments are null.
        val degree = EducationFormatter.formatDegreeLine(profile?.programme, profile?.graduationYear)
        binding.youCommunity.visibility = if (degree == null) View.GONE else View.VISIBLE
        binding.youCommunity.text = degree.orEmpty()

        // Shows how long the participant still counts as a new member.
        val newMemberUntil = profile?.newMemberUntil
        binding.newMemberLine.visibility = if (newMemberUntil == null) View.GONE else View.VISIBLE
        if (newMemberUntil != null) {
            // Formats with a medium date and short time in the device locale, after placing the
            // value in the system default time zone.
            val formatter = java.time.format.DateTimeFormatter.ofLocalizedDateTime(
                java.time.format.FormatStyle.MEDIUM,
                java.time.format.FormatStyle.SHORT,
            )
            binding.newMemberLine.text = getString(
                R.string.you_new_member_until,
                formatter.format(newMemberUntil.atZone(java.time.ZoneId.systemDefault())),
            )
        }

        // The participant's own moments: current ones first, then the kept
        // ones that are not already shown above.
        val current = state.current
        val kept = state.kept
        // The list is emptied until moments have loaded, so the Section headers never appear over
        // unloaded data.
        binding.momentList.visibility = if (state.momentsLoaded) View.VISIBLE else View.GONE
        momentAdapter.submitList(
            if (!state.momentsLoaded) emptyList()
            else buildList {
                add(MomentsListRow.Section(R.string.you_moments_now))
                if (current.isEmpty()) add(MomentsListRow.Note(R.string.you_moments_now_empty))
                current.forEach { add(MomentsListRow.Card(it, open = false)) }
                add(MomentsListRow.Section(R.string.you_moments_kept))
                if (kept.isEmpty()) add(MomentsListRow.Note(R.string.you_moments_kept_empty))
                // Example: current {a, b} and kept {b, c} give Now, a, b, Kept, c. Current {a} and
                // kept {a} give Now, a, Kept, then the kept-above note. The empty note is decided
                // on the unfiltered kept list, so it appears only when kept is truly empty.
                val currentIds = current.mapTo(HashSet()) { it.id }
                kept.filter { it.id !in currentIds }
                    .forEach { add(MomentsListRow.Card(it, open = false)) }
                // When kept is fully mirrored by the section above, name what is
                // actually above instead of leaving the Kept header bare.
                if (kept.isNotEmpty() && kept.all { it.id in currentIds }) {
                    add(MomentsListRow.Note(R.string.you_moments_kept_above))
                }
            },
        )

        // The notice is shown only when nothing has loaded yet. Its message is still updated on
        // any failure, so it reads correctly if it later becomes visible.
        binding.errorNotice.visibility = if (state.failure != null && !state.hasLoaded) View.VISIBLE else View.GONE
        state.failure?.let { binding.errorNotice.setMessage(it.errorMessage(requireContext())) }
        // clearTransientState is called before the alert so that later emissions do not raise the
        // alert a second time.
        if (state.sessionExpired) {
            journalViewModel.clearTransientState()
            showSessionAlert()
        }
    }
}
