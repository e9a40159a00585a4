package com.calvara.app.feature.membership.ui

import android.view.View
import com.calvara.app.R
import com.calvara.app.core.ui.errorMessage

internal fun RelinkFragment.RelinkStateBinder(state: RelinkUiState) = with(binding) {
    val code = state.code
    // The number field hides once a code is shown or the lost state is set.
    rollLayout.visibility = if (code == null && !state.lost) View.VISIBLE else View.GONE
    rollLayout.error = if (state.rollProblem) getString(R.string.membership_roll_problem) else null
    // Swap the intro between asking for a number and showing the code.
    relinkIntro.text = getString(if (code == null) R.string.relink_intro else R.string.relink_code_title)

    codeText.visibility = if (code != null) View.VISIBLE else View.GONE
    // orEmpty clears the old text when the code goes away.
    codeText.text = code?.code.orEmpty()
    // Spaced characters so the code is read out one character at a time.
    codeText.contentDescription =
        code?.let { getString(R.string.membership_code_description, it.code.toList().joinToString(" ")) }
    codeHint.visibility = if (code != null) View.VISIBLE else View.GONE

    progress.visibility = if (state.busy) View.VISIBLE else View.GONE
    // Disabled while busy so a second request cannot start during a call.
    mainButton.isEnabled = !state.busy
    // A shown code takes precedence over the lost state.
    mainButton.text = when {
        code != null -> getString(R.string.relink_sign_in)
        state.lost -> getString(R.string.action_enter_number_again)
        else -> getString(R.string.relink_get_code)
    }

    // A failure with its own message wins over the lost notice.
    val failure = state.failure
    // The lost notice shows only while no code is held.
    errorNotice.visibility = if (failure != null || (state.lost && code == null)) View.VISIBLE else View.GONE
    when {
        failure?.message != null -> errorNotice.setMessage(failure.errorMessage(requireContext()))
        state.lost -> errorNotice.setMessage(getString(R.string.register_lost))
        // Reached only for a failure without its own message when the lost state is not set.
        failure != null -> errorNotice.setMessage(failure.errorMessage(requireContext()))
    }
}
