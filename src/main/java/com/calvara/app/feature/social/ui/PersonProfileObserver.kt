/*
 * Handles values emitted for a PersonProfileFragment, with kind choosing what is done. Kind 0
 * turns a ReportUiState into toasts or a session alert, kind 1 opens the moment screen for a
 * Moment, and any other kind marks the Moment as opened. Each value is cast to the type its kind
 * expects, so a value of another type throws ClassCastException.
 */
package com.calvara.app.feature.social.ui

import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.calvara.app.R
import com.calvara.app.core.ui.errorMessage
import com.calvara.app.core.ui.showSessionAlert
import app.moments.Moment

internal class PersonProfileObserver(
    private val kind: Int,
    private val fragment: PersonProfileFragment,
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                val state = it as ReportUiState
                state.message?.let {
                    if (it == ReportOutcome.REPORT_SENT) {
                        Toast.makeText(fragment.requireContext(), R.string.report_sent, Toast.LENGTH_LONG).show()
                    }
                    // Cleared whatever the message was, so every message is handled once even when
                    // no toast is shown.
                    fragment.reportsViewModel.clearConfirmation()
                }
                state.failure?.let {
                    Toast.makeText(fragment.requireContext(), it.errorMessage(fragment.requireContext()), Toast.LENGTH_LONG).show()
                    fragment.reportsViewModel.clearError()
                }
                if (state.sessionExpired) {
                    // Cleared before the alert shows, so a later emission of the same state does
                    // not raise it again.
                    fragment.reportsViewModel.clearSessionRequest()
                    fragment.showSessionAlert()
                }
            }
            1 -> fragment.findNavController().navigate(R.id.momentFragment, bundleOf(*arrayOf(Pair("momentId", (it as Moment).id))), null)
            else -> fragment.markMomentOpened(it as Moment)
        }
    }
}
