/*
 * Applies each MomentUiState to the Moment screen's views, navigation and dialogs, and calls back
 * into the view model to clear one-shot flags once it acts on them. The steps run in a fixed
 * order. Removal pops the screen and returns before anything else. Change and support signals come
 * next. Then the visibility and labels of the card, response controls, owner or visitor blocks and
 * the error notice are set from the state. The binder reads the fragment's binding, viewModel and
 * reportsViewModel directly.
 */
package com.calvara.app.feature.moments.ui

import android.text.format.DateFormat
import android.view.View
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import app.moments.PlanParticipation
import app.moments.MomentLifeStatus
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calvara.app.AppResources
import com.calvara.app.core.ui.errorMessage
import com.calvara.app.core.ui.showSessionAlert
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/** Renders a [MomentUiState] onto the Moment screen's view. */
internal class MomentStateBinder(private val fragment: MomentFragment) : (MomentUiState) -> Unit {
    override fun invoke(state: MomentUiState) {
        // A null context means nothing is drawn, and the requireContext calls below depend on this
        // check.
        fragment.context ?: return
        val moment = state.moment

        // The moment is gone: record its removal in the saved state, then leave the screen.
        if (state.removed) {
            val navController = fragment.findNavController()
            moment?.let {
                // The screen below gets the moment's id under "moment_removed", only when a moment is known.
                navController.previousBackStackEntry?.savedStateHandle?.set("moment_removed", it.id)
            }
            // The return skips all later rendering, so no view is touched once the pop is
            // requested.
            navController.popBackStack()
            return
        }

        // The moment changed: record it in the saved state.
        if (state.changed) {
            // The id comes from the screen's "momentId" argument, so a change is recorded even
            // while the moment itself is null.
            fragment.requireArguments().getString("momentId")?.let {
                fragment.findNavController().previousBackStackEntry?.savedStateHandle?.set("moment_changed", it)
            }
            // The view model is asked to clear its flags only after the id has been handed to the
            // previous entry.
            fragment.viewModel.clearFlags()
        }

        // Offer the support line, with a way to back out.
        if (state.support) {
            // resetAll runs before the dialog is shown. The positive button goes to
            // MomentDialogClickListener with code 2, and the negative button only dismisses.
            fragment.viewModel.resetAll()
            MaterialAlertDialogBuilder(fragment.requireContext())
                .setTitle(AppResources.Strings.nudge_support_title)
                .setMessage(AppResources.Strings.nudge_support_message)
                .setPositiveButton(AppResources.Strings.nudge_support_call, MomentDialogClickListener(fragment, 2))
                .setNegativeButton(AppResources.Strings.nudge_support_back, null)
                .show()
        }

        val binding = fragment.binding
        // The spinner covers both the first load and a pending action, e.g. loading=false with
        // busy=true still shows it.
        binding.progress.visibility = if (state.loading || state.busy) View.VISIBLE else View.GONE
        binding.goneBlock.visibility = if (state.gone) View.VISIBLE else View.GONE
        binding.momentCard.root.visibility = if (moment != null) View.VISIBLE else View.GONE
        // responseBlock starts hidden on every pass and is shown again below only when the card is
        // uncovered.
        binding.responseBlock.visibility = View.GONE
        fragment.renderPeopleSheet(state)

        // With no moment, mine compares against null, so ownBlock and othersBlock both hide.
        // authorButton starts hidden and is shown later only for a visitor whose author has a
        // profile id.
        binding.ownBlock.visibility = if (moment?.mine == true) View.VISIBLE else View.GONE
        binding.authorButton.visibility = View.GONE
        binding.othersBlock.visibility = if (moment?.mine == false) View.VISIBLE else View.GONE

        if (moment != null) {
            val photoLoader = fragment.createMomentsPhotoLoader()
            MomentCardBinder.bind(binding.momentCard, moment, state.open, photoLoader, showResponse = false)
            binding.momentCard.content.isClickable = MomentCardBinder.shouldShowCover(moment, state.open)

            if (!MomentCardBinder.shouldShowCover(moment, state.open)) {
                val actions = state.actions
                val context = fragment.requireContext()
                val responses = moment.responses
                // For the author this lists the author-side response words. For others it holds
                // one entry built from the "same" response, or is empty when sameWordsFor returns
                // null.
                val mySame = if (moment.mine) {
                    MomentResponseWords.responseWordsFor(moment)
                } else {
                    MomentResponseWords.sameWordsFor(responses.same)?.let { ResponseWords(res = it) }
                        ?.let { listOf(it) } ?: emptyList()
                }
                val planWords = if (moment.mine) null else MomentResponseWords.planWordsFor(responses.plan, moment.author.name, false)

                // The block hides only when there are no actions, no response lines and no plan
                // line. Any one of them shows it.
                binding.responseBlock.visibility = if (!actions.hasAny() && mySame.isEmpty() && planWords == null) View.GONE else View.VISIBLE

                // Signal row: the "same" and "say more" buttons.
                binding.signalRow.visibility = if (!actions.same && !actions.sayMore) View.GONE else View.VISIBLE
                binding.sameButton.visibility = if (actions.same) View.VISIBLE else View.GONE
                binding.sameButton.isChecked = responses.same?.mine == true
                // The check icon follows the checked state: it is set only when this user marked
                // "same", and cleared otherwise.
                binding.sameButton.icon = if (responses.same?.mine == true) fragment.requireContext().getDrawable(AppResources.Drawable.ic_check) else null
                binding.sayMoreButton.visibility = if (actions.sayMore) View.VISIBLE else View.GONE
                binding.sayMoreButton.isChecked = responses.sayMore
                binding.sayMoreButton.icon = if (responses.sayMore) fragment.requireContext().getDrawable(AppResources.Drawable.ic_check) else null
                binding.inButton.visibility = if (actions.askIn) View.VISIBLE else View.GONE
                binding.standingLine.visibility = if (planWords != null) View.VISIBLE else View.GONE
                binding.standingLine.text = planWords?.let { MomentResponseWords.formatWords(context, it) }.orEmpty()

                binding.responseLines.visibility = if (mySame.isEmpty()) View.GONE else View.VISIBLE
                binding.responseLines.text = mySame.joinToString("\n") { MomentResponseWords.formatWords(context, it) }
                binding.withdrawButton.visibility = if (actions.withdraw) View.VISIBLE else View.GONE
                // Withdraw reads "can't make it" when the user's plan participation is IN, and
                // "take back" otherwise.
                binding.withdrawButton.setText(
                    if (responses.plan?.you == PlanParticipation.IN) AppResources.Strings.response_action_cant_make_it else AppResources.Strings.response_action_take_back,
                )

                binding.addMoreButton.visibility = if (actions.addMore) View.VISIBLE else View.GONE
                binding.peopleButton.visibility = if (actions.people) View.VISIBLE else View.GONE
                binding.callOffButton.visibility = if (actions.callOff) View.VISIBLE else View.GONE
                binding.replyButton.visibility = if (actions.reply) View.VISIBLE else View.GONE
                binding.replyButton.setText(if (responses.replyId != null) AppResources.Strings.response_action_your_reply else AppResources.Strings.response_action_reply)
                binding.planButton.visibility = if (actions.openPlan) View.VISIBLE else View.GONE

                // While busy, these buttons are disabled so a second action cannot start.
                // replyButton and planButton are not in this list.
                for (b in arrayOf(binding.sameButton, binding.sayMoreButton, binding.inButton, binding.withdrawButton, binding.addMoreButton, binding.peopleButton, binding.callOffButton)) {
                    b.isEnabled = !state.busy
                }
            }

            if (moment.mine) {
                val expires = moment.expiresAt
                binding.lifeLine.visibility = View.VISIBLE
                // Waiting and ended statuses win over an expiry time. A live moment with expiresAt
                // shows weekday and time in the system zone, e.g. "Tue 18:30" with the 24-hour
                // setting or "Tue 6:30 PM" otherwise.
                binding.lifeLine.text = when {
                    moment.status == MomentLifeStatus.WAITING -> fragment.getString(AppResources.Strings.moment_life_waiting)
                    moment.status == MomentLifeStatus.ENDED -> fragment.getString(AppResources.Strings.moment_life_ended)
                    expires != null -> {
                        val is24Hour = DateFormat.is24HourFormat(fragment.requireContext())
                        val pattern = if (is24Hour) "EEE HH:mm" else "EEE h:mm a"
                        val time = DateTimeFormatter.ofPattern(pattern, Locale.getDefault()).format(expires.atZone(ZoneId.systemDefault()))
                        fragment.getString(AppResources.Strings.moment_life_until, time)
                    }
                    else -> fragment.getString(AppResources.Strings.moment_life_live)
                }
                // Keep shows while live or finished, its hint only while live, and its label
                // becomes unkeep once finished.
                binding.keepButton.visibility = if (state.isLiveNow || state.isFinished) View.VISIBLE else View.GONE
                binding.keepHint.visibility = if (state.isLiveNow) View.VISIBLE else View.GONE
                binding.keepButton.setText(if (state.isFinished) AppResources.Strings.moment_action_unkeep else AppResources.Strings.moment_action_keep)
                binding.keepButton.isEnabled = !state.busy
                binding.deleteButton.isEnabled = !state.busy
                fragment.renderModeration(moment, fragment.reportsViewModel.uiState.value)
                // Moderation is rendered from the current reports state first. A reload is asked
                // only when the notice has a decisionId and no standing is loaded yet.
                if (moment.notice?.decisionId != null && fragment.reportsViewModel.uiState.value.standing == null) {
                    fragment.reportsViewModel.reload()
                }
            } else {
                // The author button appears only when the author has a profileId. Its click goes
                // to MultiClickListener with code 3 and that id.
                moment.author.profileId?.let { authorId ->
                    binding.authorButton.visibility = View.VISIBLE
                    binding.authorButton.setText(fragment.getString(AppResources.Strings.moment_open_author, moment.author.name))
                    binding.authorButton.setOnClickListener(MultiClickListener(fragment, 3, authorId))
                }
            }
        }

        val failure = state.failure
        // With a moment on screen, a failure shows once as a long toast and resetState is then
        // called. Without a moment it stays in the state and shows as the inline notice with a
        // retry button.
        if (failure != null && moment != null) {
            Toast.makeText(fragment.requireContext(), failure.errorMessage(fragment.requireContext()), Toast.LENGTH_LONG).show()
            fragment.viewModel.resetState()
        }
        binding.errorNotice.visibility = if (failure != null && moment == null) View.VISIBLE else View.GONE
        binding.retryButton.visibility = if (failure != null && moment == null) View.VISIBLE else View.GONE
        failure?.let {
            if (moment == null) binding.errorNotice.setMessage(it.errorMessage(fragment.requireContext()))
        }
        // The flag is cleared before the alert is shown.
        if (state.sessionExpired) {
            fragment.viewModel.clearSessionExpired()
            fragment.showSessionAlert()
        }
    }
}
