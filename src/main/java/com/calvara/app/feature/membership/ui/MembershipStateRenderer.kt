/*
 * Draws one membership screen state onto the fragment's views and fires its one-shot feedback. The
 * state's status picks which blocks show: a past-outcome notice, the member card, the request form
 * (NONE or ENDED) or the pending request. The progress bar, failure notice and retry button follow
 * loading, busy and failure flags. Toasts for actions, photo errors and the session alert are
 * shown and then cleared through the fragment's view model, so the next render does not repeat
 * them.
 */
package com.calvara.app.feature.membership.ui

import android.widget.Toast
import androidx.core.view.isVisible
import com.calvara.app.R
import app.community.MembershipStatus
import app.community.OutcomeKind
import app.community.VerificationMethod
import com.calvara.app.core.ui.errorMessage
import com.calvara.app.core.ui.showSessionAlert
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Renders one membership UI state onto the fragment's views and consumes its one-shot notices.
 * Keeps no state between calls: every input is its argument.
 */
internal class MembershipStateRenderer(private val fragment: MembershipFragment) : (MembershipUiState) -> Unit {
    override fun invoke(state: MembershipUiState) {
        val binding = fragment.binding
        // The spinner shows while the screen loads, an action is busy, or a photo is being
        // prepared or uploaded.
        binding.progress.isVisible = state.loading || state.busy ||
            state.photo == PhotoUploadState.PREPARING || state.photo == PhotoUploadState.UPLOADING

        val status = state.status
        val outcome = status?.outcome

        // A past outcome (ban, end or refusal) shown as a notice above the cards.
        val noticeLine = if (status == null) null else when {
            status.state == MembershipStatus.BANNED ->
                fragment.getString(R.string.membership_banned, fragment.getString(MembershipReasonMapper.banReasonLabel(outcome?.reason))) +
                    "\n" + fragment.getString(R.string.membership_safety_unchanged)
            status.state == MembershipStatus.ENDED ->
                fragment.getString(if (outcome?.reason == "GRADUATED")
                    R.string.membership_ended_graduated else R.string.membership_ended_removed)
            status.state == MembershipStatus.NONE && outcome?.kind == OutcomeKind.REFUSED ->
                fragment.getString(R.string.membership_refused, fragment.getString(MembershipReasonMapper.rejectionReasonLabel(outcome.reason)))
            else -> null
        }
        binding.outcomeNotice.isVisible = noticeLine != null
        // The message is set only when there is one; a hidden notice keeps its old text.
        noticeLine?.let(binding.outcomeNotice::setMessage)

        // The member card: the student's standing, programme and "until" when the date is known.
        val member = status?.takeIf { it.state == MembershipStatus.MEMBER }
        binding.memberBlock.isVisible = member != null
        val membership = member?.membership
        // These views are filled only for a member; when the card is hidden they are left as they
        // were.
        member?.let {
            binding.memberLine.text = fragment.getString(R.string.membership_member_line,
                it.communityName ?: fragment.getString(R.string.membership_community_fallback))
            binding.memberDetail.isVisible = membership != null
            // Without membership details the detail line is hidden and blanked; the community name
            // falls back to a generic label when null.
            binding.memberDetail.text = membership?.let {
                fragment.getString(R.string.membership_member_detail, it.programmeLabel, it.graduationYear)
            }.orEmpty()
            val until = membership?.endsAt?.let(IndiaDates::formatDate)
            binding.memberUntil.isVisible = until != null
            binding.memberUntil.text = until?.let { fragment.getString(R.string.membership_member_until, it) }.orEmpty()
        }

        // A name correction shows whatever the standing.
        val correction = status?.nameCorrection
        binding.nameCorrectionLine.isVisible = correction != null
        binding.nameCorrectionLine.text = correction?.let {
            fragment.getString(R.string.membership_name_corrected, it.from)
        }.orEmpty()
        binding.nameLockedLine.isVisible = status?.nameLocked == true

        // The request form, shown on NONE or ENDED.
        val form = status != null && (status.state == MembershipStatus.NONE || status.state == MembershipStatus.ENDED)
        binding.formBlock.isVisible = form
        if (form) {
            // Any method other than ID_PHOTO, including none, selects the in-person option.
            val wantedWay = if (state.method == VerificationMethod.ID_PHOTO) {
                R.id.idPhotoOption
            } else {
                R.id.inPersonOption
            }
            // check() runs only on a change, so any checked-change listener on the group is not
            // re-notified on every render.
            if (binding.methodGroup.checkedRadioButtonId != wantedWay) binding.methodGroup.check(wantedWay)
            binding.methodDetail.setText(
                if (state.method == VerificationMethod.ID_PHOTO) R.string.membership_way_photo_detail
                else R.string.membership_way_in_person_detail,
            )
            binding.rollLayout.error = if (state.rollProblem) fragment.getString(R.string.membership_roll_problem) else null
            val wantedProgramme = state.programme?.label.orEmpty()
            // Like the year below, the text is replaced only when it differs: setText fires text
            // watchers and moves the cursor while the student types.
            if (binding.programmeInput.text.toString() != wantedProgramme) binding.programmeInput.setText(wantedProgramme)
            binding.programmeLayout.error = if (state.programmeProblem) fragment.getString(R.string.membership_programme_problem) else null
            val wantedYear = state.year?.toString().orEmpty()
            if (binding.yearInput.text.toString() != wantedYear) binding.yearInput.setText(wantedYear)
            binding.yearLayout.error = if (state.yearProblem) fragment.getString(R.string.membership_year_problem) else null
            // Asking also needs the programme list to have loaded.
            binding.askButton.isEnabled = !state.busy && !state.loading && state.programmes.isNotEmpty()
        }

        // The pending request, with whichever way the student chose left to do.
        val request = status?.takeIf { it.state == MembershipStatus.PENDING }
        binding.pendingBlock.isVisible = request != null
        // The request details are read whatever the standing; with none, both way flags are false.
        val requestDetail = status?.request
        val inPersonWay = requestDetail?.method == VerificationMethod.IN_PERSON
        val photoWay = requestDetail?.method == VerificationMethod.ID_PHOTO
        request?.let {
            binding.pendingTitle.setText(
                when {
                    inPersonWay -> R.string.membership_pending_in_person
                    photoWay && requestDetail?.photoUploaded == true -> R.string.membership_pending_photo_sent_title
                    photoWay -> R.string.membership_pending_photo_title
                    else -> R.string.membership_pending_title
                },
            )
            binding.pendingDetail.text = when {
                requestDetail == null -> ""
                inPersonWay -> fragment.getString(R.string.membership_pending_in_person_detail,
                    requestDetail.programmeLabel, requestDetail.graduationYear)
                requestDetail.photoUploaded -> fragment.getString(R.string.membership_photo_sent)
                else -> fragment.getString(R.string.membership_pending_photo_needed)
            }
            val code = state.code
            binding.codeText.isVisible = inPersonWay && code != null
            // The code text is set even when the code is null, blanking it while hidden.
            binding.codeText.text = code.orEmpty()
            // The content description spells the code out one character at a time.
            binding.codeText.contentDescription = code?.let {
                // For a code "AB12", the spoken form is "A B 1 2", so screen readers read each
                // character.
                fragment.getString(R.string.membership_code_description, it.toList().joinToString(" "))
            }
            binding.codeHint.isVisible = inPersonWay
            // The text is set even when the hint is hidden. A null code gives the expired message.
            // Otherwise codeMinutes, as an Int, both picks the plural form and fills the number.
            binding.codeHint.text = when {
                code == null -> fragment.getString(R.string.membership_code_gone)
                else -> fragment.resources.getQuantityString(R.plurals.membership_code_minutes,
                    state.codeMinutes.toInt(), state.codeMinutes.toInt())
            }
            binding.newCodeButton.isVisible = inPersonWay
            binding.newCodeButton.isEnabled = !state.busy
            val photoBusy = state.photo == PhotoUploadState.PREPARING || state.photo == PhotoUploadState.UPLOADING
            binding.photoButton.isVisible = photoWay
            // The photo button stays disabled while a photo is prepared or uploaded, so a second
            // capture cannot start.
            binding.photoButton.isEnabled = !photoBusy && !state.busy
            binding.photoButton.setText(
                when {
                    state.photo == PhotoUploadState.PREPARING -> R.string.membership_photo_preparing
                    state.photo == PhotoUploadState.UPLOADING -> R.string.membership_photo_uploading
                    requestDetail?.photoUploaded == true -> R.string.membership_retake_photo
                    else -> R.string.membership_take_photo
                },
            )
            // The request expiry is formatted as a long localized date in the device's zone.
            val until = requestDetail?.expiresAt?.let {
                DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)
                    .format(it.atZone(ZoneId.systemDefault()))
            }
            binding.requestUntil.isVisible = until != null
            binding.requestUntil.text = until?.let { fragment.getString(R.string.membership_request_until, it) }.orEmpty()
            // Withdrawing is blocked during any busy action or photo work.
            binding.withdrawButton.isEnabled = !state.busy && !photoBusy
        }

        // The failure; retry only when no status has loaded and nothing is loading.
        val error = state.failure
        binding.errorNotice.isVisible = error != null
        error?.let { binding.errorNotice.setMessage(it.errorMessage(fragment.requireContext())) }
        // Retry only shows with an error, no status yet and nothing loading; with a status, the
        // page is already usable.
        binding.retryButton.isVisible = error != null && status == null && !state.loading

        // One-shot feedback: a toast per action or photo failure, then cleared in the view model.
        state.notice?.let { action ->
            val text = when (action) {
                MembershipAction.CODE_RENEWED -> R.string.membership_code_renewed
                MembershipAction.PHOTO_SENT -> R.string.membership_photo_thanks
                MembershipAction.WITHDRAWN -> R.string.membership_withdrawn
            }
            Toast.makeText(fragment.requireContext(), text, Toast.LENGTH_LONG).show()
            // After a withdrawal the roll field is emptied so a new request starts blank.
            if (action == MembershipAction.WITHDRAWN) binding.rollInput.setText("")
            // Cleared right after the toast; the renderer runs on every state, so a notice left
            // set would toast again each time.
            fragment.viewModel.clearNotice()
        }
        // Only the two failure states toast and clear; preparing and uploading are shown by the
        // spinner and button text.
        when (state.photo) {
            PhotoUploadState.UNREADABLE -> {
                Toast.makeText(fragment.requireContext(), R.string.membership_photo_unreadable, Toast.LENGTH_LONG).show()
                fragment.viewModel.clearPhotoError()
            }
            PhotoUploadState.FAILED -> {
                Toast.makeText(fragment.requireContext(), R.string.membership_photo_failed, Toast.LENGTH_LONG).show()
                fragment.viewModel.clearPhotoError()
            }
            else -> Unit
        }
        // The flag is cleared before the alert shows, so later renders do not raise it again.
        if (state.sessionExpired) { fragment.viewModel.clearSessionExpired(); fragment.showSessionAlert() }
    }
}
