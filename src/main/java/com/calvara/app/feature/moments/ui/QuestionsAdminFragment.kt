package com.calvara.app.feature.moments.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.calvara.app.R
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.collectWhenStarted
import com.calvara.app.core.ui.errorMessage
import com.calvara.app.core.ui.showSessionAlert
import app.ui.binding.DayScheduleBinding as FragmentQuestionsAdminBinding
import com.calvara.app.feature.social.ui.PersonRow
import com.calvara.app.feature.social.ui.PersonRowAdapter
import com.calvara.app.feature.social.ui.RowAction
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Question admin: pick a day, write a question for it, and review / remove the already-scheduled
 * questions. [QuestionsAdminViewModel] holds the state, [QuestionsAdminUiState] is what gets rendered.
 */
class QuestionsAdminFragment :
    BaseBindingFragment<FragmentQuestionsAdminBinding>(FragmentQuestionsAdminBinding::inflate) {

    val viewModel: QuestionsAdminViewModel by viewModels { ViewModelInitializer(this, 0)() }

    /** The list of scheduled questions, each row with a delete action. */
    private val adapter = PersonRowAdapter(null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.questionList.adapter = adapter

        binding.dayButton.setOnClickListener(DatePickerClickListener(0, this))
        binding.textInput.addTextChangedListener(QuestionTextWatcher(this))
        binding.scheduleButton.setOnClickListener(DatePickerClickListener(1, this))

        collectWhenStarted(viewModel.uiState, QuestionsAdminResultHandler(this))

        // Load only on first creation; after a configuration change the fragment-scoped view model
        // keeps its state, so loading again would repeat the request.
        if (savedInstanceState == null) viewModel.load()
    }

    internal fun render(state: QuestionsAdminUiState) {
        // Binding is only valid while the view exists, so an emission arriving after the view is
        // destroyed is ignored.
        if (view == null) return

        // ── Loading spinner ──────────────────────────────────────────────────────────────────────
        binding.progress.isVisible = state.loading || state.busy

        // ── Gate notice + form visibility ────────────────────────────────────────────────────────
        // notAllowed / needsMembership hide the scheduler entirely.
        binding.formBlock.isVisible = !state.notAllowed && !state.needsMembership
        // Membership is checked first, so when both flags are set the members-only notice wins.
        val notice = when {
            state.needsMembership -> getString(R.string.questions_admin_members_only)
            state.notAllowed -> getString(R.string.questions_admin_not_allowed)
            else -> null
        }
        binding.statusNotice.isVisible = notice != null
        notice?.let { binding.statusNotice.setMessage(it) }

        // ── Day button label ─────────────────────────────────────────────────────────────────────
        binding.dayButton.text = state.day?.let { formatDayLabel(it, state.today) }
            ?: getString(R.string.questions_admin_choose_day)
        binding.dayTaken.isVisible = state.isDayTaken

        // ── Submit ───────────────────────────────────────────────────────────────────────────────
        binding.scheduleButton.isEnabled = state.canSubmit

        // ── Text input (only cleared from the state; the user is the source of truth) ────────────
        if (binding.textInput.text?.toString() != state.text && state.text.isEmpty()) {
            // Only reached when the state text is empty and the field is not, so the field is
            // cleared without ever overwriting what the user is typing.
            binding.textInput.setText("")
        }

        // ── Scheduled-questions list ─────────────────────────────────────────────────────────────
        binding.emptyLine.isVisible = !state.loading && state.questions.isEmpty()
        adapter.submitList(state.questions.map { q ->
            PersonRow(
                q.id,
                q.text,
                formatDayLabel(q.day, state.today),
                RowAction(
                    getString(R.string.questions_admin_delete),
                    getString(R.string.questions_admin_delete_cd, q.text),
                ) { FragmentActionTask(this, q, 1).invoke() },
            )
        })

        // ── One-shot signals ────────────────────────────────────────────────────────────────────
        if (state.scheduled) {
            // Every render with scheduled set shows the toast, so the flag has to be reset in the
            // view model or later emissions would repeat it.
            viewModel.consumeSaved()
            Toast.makeText(requireContext(), R.string.questions_admin_scheduled, Toast.LENGTH_SHORT).show()
        }
        // A failure shows as a toast unless a gate notice is already showing; it is then consumed.
        state.failure?.let { failure ->
            if (!state.notAllowed && !state.needsMembership) {
                Toast.makeText(requireContext(), failure.errorMessage(requireContext()), Toast.LENGTH_LONG).show()
            }
            // Runs even when the toast is held back, so a failure behind a gate notice is not kept
            // for a later render.
            viewModel.clearError()
        }
        if (state.sessionExpired) {
            viewModel.clearSelection()
            showSessionAlert()
        }
    }

    /** Full localized date, prefixed as today or tomorrow relative to [today]. */
    fun formatDayLabel(day: LocalDate, today: LocalDate?): String {
        val datePart = DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL).format(day)
        // A null today matches neither branch, since day is non-null and today?.plusDays(1) is
        // null, so only the plain date is shown.
        return when (day) {
            today -> getString(R.string.questions_admin_today, datePart)
            today?.plusDays(1) -> getString(R.string.questions_admin_tomorrow, datePart)
            else -> datePart
        }
    }
}
