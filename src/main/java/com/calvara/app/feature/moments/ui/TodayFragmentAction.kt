/*
 * Serves as one callable for three TodayFragment callbacks, picking a branch by the kind fixed at
 * construction; the argument must match that branch, as a Moment, a DailyQuestion or a moment id
 * string, or its cast fails.
 */
package com.calvara.app.feature.moments.ui

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.calvara.app.R
import app.moments.DailyQuestion
import app.moments.Moment

// Actions for TodayFragment: open a moment, open the create screen for a
// question, or (any other kind) remove a moment.
class TodayFragmentAction(
    val fragment: TodayFragment,
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            OPEN_MOMENT -> fragment.markMomentOpened(p1 as Moment)
            SAY_MORE -> {
                val q = p1 as DailyQuestion
                // Passes the question's id and text to the create screen under these keys.
                fragment.findNavController().navigate(
                    R.id.createFragment,
                    bundleOf(
                        "questionId" to q.id,
                        "questionText" to q.text,
                    ),
                )
            }
            else -> fragment.viewModel.removeMoment(p1 as String)
        }
        return Unit
    }

    companion object {
        private const val OPEN_MOMENT = 0
        private const val SAY_MORE = 1
    }
}
