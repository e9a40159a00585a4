/*
 * Shows one of three staff lists (verifiers, photo queue or enforcement log), picked from the
 * ARG_MODE argument. onViewCreated sets up texts and buttons for that mode, and onStart asks the
 * view model to load the matching data. render turns each UI state into adapter rows, the empty
 * text, the load-more button, one-shot toasts and the error notice. The done events and the
 * session-expiry flag are handed back to the view model once they have been shown.
 */
package com.calvara.app.feature.membership.ui.staff

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.calvara.app.R
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.collectWhenStarted
import com.calvara.app.core.ui.errorMessage
import com.calvara.app.core.ui.showSessionAlert
import app.ui.binding.PhoneSignInBinding as FragmentStaffListBinding
import com.calvara.app.core.device.DeferredActionRunner
import androidx.lifecycle.ViewModelProvider
import com.calvara.app.feature.membership.ui.MembershipReasonMapper
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** Verifiers, photo queue and enforcement log. */
class StaffListFragment :
    BaseBindingFragment<FragmentStaffListBinding>(FragmentStaffListBinding::inflate) {

    /**
     * The factory comes from calling StaffFragmentLambda(this, 0) and casting the result. Because
     * viewModels is lazy, a bad cast only fails the first time viewModel is read.
     */
    val viewModel: StaffActionsViewModel by viewModels {
        StaffFragmentLambda(this, 0)() as ViewModelProvider.Factory
    }
    private val adapter = StaffRowAdapter()

    /**
     * Recomputed from the arguments on every read. A missing argument, or a string that does not
     * exactly match an enum name, falls back to LOG; for example "photos" in lower case gives LOG.
     */
    private val staffType: StaffListType
        get() = arguments?.getString(ARG_MODE)
            ?.let { mode -> StaffListType.entries.find { it.name == mode } }
            ?: StaffListType.LOG

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.list.adapter = adapter
        binding.phoneInput.onFocusChangeListener = StaffPhoneFocusListener(this)

        // Only VERIFIERS makes the form block and the secondary button visible. The other modes
        // keep whatever visibility the layout inflates with.
        when (staffType) {
            StaffListType.VERIFIERS -> {
                binding.introText.setText(R.string.staff_verifiers_intro)
                binding.listTitle.setText(R.string.staff_verifiers_list)
                binding.formBlock.visibility = View.VISIBLE
                binding.primaryButton.setText(R.string.staff_verifier_add)
                binding.secondaryButton.visibility = View.VISIBLE
                binding.secondaryButton.setText(R.string.staff_verifier_remove)
                // Both buttons get the same listener type and callback. Only the trailing index
                // differs: 0 goes with the add label on the primary button, and 1 with the remove
                // label on the secondary one.
                binding.primaryButton.setOnClickListener(StaffRemoveListener(this, StaffFragmentLambda(this, 1), 0))
                binding.secondaryButton.setOnClickListener(StaffRemoveListener(this, StaffFragmentLambda(this, 1), 1))
            }
            StaffListType.PHOTOS -> {
                binding.introText.setText(R.string.staff_photos_intro)
                binding.listTitle.setText(R.string.staff_photos_list)
            }
            StaffListType.LOG -> {
                binding.introText.setText(R.string.staff_log_intro)
                binding.listTitle.setText(R.string.staff_log_list)
            }
        }
        // Wired in every mode, but render only makes the button visible in LOG mode.
        binding.moreButton.setOnClickListener { viewModel.loadLog(nextPage = true) }

        collectWhenStarted(viewModel.uiState, ::render)
    }

    private fun render(state: StaffAdminUiState) {
        // Loading and busy both show the progress bar, but only busy disables the action buttons.
        binding.progress.isVisible = state.loading || state.busy
        binding.primaryButton.isEnabled = !state.busy
        binding.secondaryButton.isEnabled = !state.busy
        // Assigning null clears an error left by an earlier state once PHONE is no longer among
        // the problems.
        binding.phoneLayout.error =
            if (StaffSearchField.PHONE in state.problems) {
                getString(R.string.staff_phone_problem)
            } else {
                null
            }

        // Null means the data for this mode has not arrived yet. VERIFIERS and PHOTOS can yield
        // null, while LOG always yields a list because state.log is mapped directly.
        val rows: List<StaffRow>? = when (staffType) {
            // Missing parts are dropped before joining. A verifier with no hint and no since date
            // gets an empty detail and is keyed by name.
            StaffListType.VERIFIERS -> state.verifiers?.map { verifier ->
                StaffRow(
                    key = verifier.phoneHint ?: verifier.name,
                    title = verifier.name,
                    detail = listOfNotNull(
                        verifier.phoneHint?.let { getString(R.string.staff_phone_hint, it) },
                        verifier.since?.let { getString(R.string.staff_since, formatDate(it)) },
                    ).joinToString(" · "),
                )
            }
            // Here the detail parts go on separate lines rather than being joined with a dot
            // separator.
            StaffListType.PHOTOS -> state.queue?.map { photo ->
                StaffRow(
                    key = photo.ref,
                    title = photo.name,
                    detail = listOfNotNull(
                        getString(
                            R.string.membership_member_detail,
                            photo.programmeLabel,
                            photo.graduationYear,
                        ),
                        photo.photoUploadedAt
                            ?.let { getString(R.string.staff_photo_sent_on, formatDate(it)) },
                    ).joinToString("\n"),
                    onOpen = DeferredActionRunner(this, 2, photo),
                )
            }
            // Log rows are keyed by their position in the list. An action string with no mapping
            // is shown as sent, so "ARCHIVED" with subject "X" gives the title "ARCHIVED · X".
            StaffListType.LOG -> state.log.mapIndexed { index, entry ->
                val verb = when (entry.action) {
                    "VERIFIED" -> R.string.staff_log_verified
                    "REFUSED" -> R.string.staff_log_refused
                    "BANNED" -> R.string.staff_log_banned
                    "BAN_LIFTED" -> R.string.staff_log_ban_lifted
                    "VERIFIER_ADDED" -> R.string.staff_log_verifier_added
                    "VERIFIER_REMOVED" -> R.string.staff_log_verifier_removed
                    "NAME_CORRECTED" -> R.string.staff_log_name_corrected
                    "RELINKED" -> R.string.staff_log_relinked
                    "ENDED" -> R.string.staff_log_ended
                    else -> null
                }?.let { getString(it) } ?: entry.action
                // Known reason codes get a label, unknown ones are shown as sent.
                val reasonLabel = entry.reason?.let { reason ->
                    when (reason) {
                        "SEXUAL_CONTENT", "HARASSMENT", "IMPERSONATION", "THREATS", "HATE",
                        "OTHER", "REPEATED", "PRIVACY", "FALSE_ID",
                        -> MembershipReasonMapper.banReasonLabel(reason)
                        "NAME_MISMATCH", "NOT_THE_PERSON", "UNREADABLE", "NOT_MIET_ID",
                        "ROLL_MISMATCH", "ALREADY_MEMBER", "BANNED",
                        -> MembershipReasonMapper.rejectionReasonLabel(reason)
                        "GRADUATED" -> R.string.staff_reason_graduated
                        "REMOVED" -> R.string.staff_reason_removed
                        else -> null
                    }?.let { getString(it) } ?: reason
                }
                // When there is no subject the title is just the verb.
                StaffRow(
                    key = index.toString(),
                    title = listOfNotNull(verb, entry.subject)
                        .joinToString(" · "),
                    detail = listOfNotNull(
                        reasonLabel,
                        entry.detail?.let { getString(R.string.staff_log_was, it) },
                        entry.actor?.let { getString(R.string.staff_log_by, it) }
                            ?: getString(R.string.staff_log_automatic),
                        entry.at?.let { formatDate(it) },
                    ).joinToString(" · "),
                )
            }
        }
        // A list that has not loaded shows as no rows.
        adapter.setRows(rows.orEmpty())
        // Shown only for a loaded, empty list while no load is running. If the rows are null the
        // text stays hidden.
        binding.emptyText.isVisible = rows != null && rows.isEmpty() && !state.loading
        binding.emptyText.setText(
            when (staffType) {
                StaffListType.VERIFIERS -> R.string.staff_verifiers_empty
                StaffListType.PHOTOS -> R.string.staff_photos_empty
                StaffListType.LOG -> R.string.staff_log_empty
            },
        )
        // Needs LOG mode, at least one entry and a log that has not ended, so an empty first page
        // never offers another page.
        binding.moreButton.isVisible = staffType == StaffListType.LOG &&
            state.log.isNotEmpty() && !state.logEnded

        // clearDone runs after the toast so the same event does not toast again on the next state.
        // Only the two verifier events clear the phone field.
        state.done?.let {
            Toast.makeText(
                requireContext(),
                when (it) {
                    StaffEvent.VERIFIER_ADDED -> R.string.staff_done_verifier_added
                    StaffEvent.VERIFIER_REMOVED -> R.string.staff_done_verifier_removed
                    StaffEvent.ENDED -> R.string.staff_done_ended
                    StaffEvent.RELINKED -> R.string.staff_done_relinked
                    StaffEvent.NAME_CORRECTED -> R.string.staff_done_name
                },
                Toast.LENGTH_LONG,
            ).show()
            if (it == StaffEvent.VERIFIER_ADDED || it == StaffEvent.VERIFIER_REMOVED) {
                binding.phoneInput.setText("")
            }
            viewModel.clearDone()
        }
        // With no failure the notice is hidden, so an old message does not stay on screen.
        state.failure?.let {
            binding.errorNotice.isVisible = true
            binding.errorNotice.setMessage(it.errorMessage(requireContext()))
        } ?: run { binding.errorNotice.isVisible = false }
        if (state.sessionExpired) {
            // As with done, the view model is told first, before the alert is shown.
            viewModel.clearMessages()
            showSessionAlert()
        }
    }

    /** Blocks screenshots and screen recording while the list is shown. */
    override fun onResume() {
        super.onResume()
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onPause() {
        // The flag is set on the activity's shared window, so it is cleared on pause to keep it
        // from carrying over to other screens.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onPause()
    }

    /**
     * Runs on every start, so coming back to the screen reloads. LOG restarts from its first page.
     */
    override fun onStart() {
        super.onStart()
        when (staffType) {
            StaffListType.VERIFIERS -> viewModel.loadVerifiers()
            StaffListType.PHOTOS -> viewModel.loadQueue()
            StaffListType.LOG -> viewModel.loadLog(nextPage = false)
        }
    }

    /**
     * Converts the instant in the device's time zone and keeps only a medium localized date. An
     * instant near midnight UTC can therefore show as a different day in different zones.
     */
    private fun formatDate(value: Instant): String =
        DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
            .format(value.atZone(ZoneId.systemDefault()))

    companion object {
        private const val ARG_TITLE = "title"
        // Callers must put a StaffListType name here. Any other value makes the screen open as
        // LOG.
        const val ARG_MODE = "mode"
    }

    /**
     * The names double as argument values, so renaming an entry changes which mode a passed string
     * selects.
     */
    enum class StaffListType { VERIFIERS, PHOTOS, LOG }
}
