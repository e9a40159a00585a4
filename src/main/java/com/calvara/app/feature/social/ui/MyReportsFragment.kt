package com.calvara.app.feature.social.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.calvara.app.R
import app.community2.ReportTarget
import app.community2.TimeRange
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.collectWhenStarted
import com.calvara.app.core.ui.errorMessage
import com.calvara.app.core.ui.showSessionAlert
import app.ui.binding.ReportListBinding

/**
 * The reports the user has sent, and the outcome of each.
 *
 * A report shows as `received` until it is reviewed; once reviewed, the row says whether
 * action was taken, no violation was found, or, when the outcome is unknown, just
 * `reviewed`. Each row also says roughly when the report was sent. Read-only, and
 * refreshes on resume.
 *
 * Render + collect only.
 */
class MyReportsFragment : BaseBindingFragment<ReportListBinding>(
    inflate = ReportListBinding::inflate,
) {
    override fun onResume() {
        super.onResume()
        // Runs on every resume, the first one included, so outcomes reviewed since the last visit
        // show up without a manual refresh.
        viewModel.load()
    }

    private val viewModel: MyReportsViewModel by viewModels { FragmentViewModelInitializer(this, 0)() as ViewModelProvider.Factory }
    private val adapter = PersonRowAdapter(null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.reportList.adapter = adapter
        collectWhenStarted(viewModel.uiState) { state -> render(state) }
    }

    internal fun render(state: MyReportsUiState) {
        binding.progress.visibility = if (state.isLoading) View.VISIBLE else View.GONE
        adapter.submitList(
            state.reports.map { report ->
                val kind = getString(
                    when (report.target) {
                        // No else branch, so a new ReportTarget or TimeRange value stops this from
                        // compiling until it gets a label.
                        ReportTarget.MOMENT -> R.string.my_reports_moment
                        ReportTarget.PERSON -> R.string.my_reports_person
                        ReportTarget.MESSAGE -> R.string.my_reports_message
                    },
                )
                // Outcome is only known once the report has been reviewed.
                val status = getString(
                    when {
                        !report.reviewed -> R.string.my_reports_received
                        // Only reached once reviewed; a null actionTaken falls through to the
                        // plain reviewed label.
                        report.actionTaken == true -> R.string.my_reports_action_taken
                        report.actionTaken == false -> R.string.my_reports_no_violation
                        else -> R.string.my_reports_reviewed
                    },
                )
                // Kind and reason joined by a middle dot, e.g. "Moment · Spam".
                val subtitle = kind + " \u00b7 " + getString(ReportReasonMapper.reportReasonLabel(report.reason))
                val sent = getString(
                    when (report.period) {
                        TimeRange.THIS_WEEK -> R.string.my_reports_sent_this_week
                        TimeRange.THIS_MONTH -> R.string.my_reports_sent_this_month
                        TimeRange.EARLIER -> R.string.my_reports_sent_earlier
                    },
                )
                // Status and send time share the third field, one per line.
                PersonRow(report.reportId, subtitle, status + "\n" + sent)
            },
        )
        binding.empty.visibility =
            if (state.isLoading == false && state.failure == null && state.reports.isEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.errorNotice.visibility = if (state.failure != null) View.VISIBLE else View.GONE
        // When failure is null the notice is hidden but keeps its last message.
        state.failure?.let { binding.errorNotice.setMessage(it.errorMessage(requireContext())) }

        if (state.sessionExpired != false) {
            viewModel.clearError()
            showSessionAlert()
        }
    }
}
