/*
 * Renders a CirclesState onto the circles screen: the spinner, the empty text, the section
 * headers, a problem notice and the two row lists. Both lists are cleared and rebuilt on every
 * state, so each entry gets one row that carries the current busy flag.
 */
package com.calvara.app.feature.safetycircle.ui

import androidx.core.view.isVisible
import app.ui.binding.CirclesBinding
import com.calvara.app.AppResources

internal class CirclesStateHandler(
    private val fragment: CirclesFragment,
) : (CirclesState) -> Unit {
    override fun invoke(state: CirclesState) {
        val b: CirclesBinding = fragment.binding
        b.progress.isVisible = state.loading

        // Not loading, no load failure and no entries: show the empty text.
        val empty = !state.loading && state.problem != CirclesState.ProblemKind.LOAD && state.requests.isEmpty() && state.circles.isEmpty()
        // For example, with loading false, problem ACTION and both lists empty, the empty text and
        // the action-failed notice show together. With problem LOAD, only the load-failed notice
        // shows.
        b.emptyText.isVisible = empty
        b.requestsHeader.isVisible = state.requests.isNotEmpty()
        b.circlesHeader.isVisible = state.circles.isNotEmpty()

        val notice =
            when (state.problem) {
                null -> null
                CirclesState.ProblemKind.LOAD -> fragment.getString(AppResources.Strings.circles_load_failed)
                CirclesState.ProblemKind.ACTION -> fragment.getString(AppResources.Strings.circles_action_failed)
            }
        b.notice.isVisible = notice != null
        if (notice != null) b.notice.setMessage(notice)

        // Clearing first stops rows from an earlier state from piling up. Each request then gets
        // accept, not now and don't ask again actions.
        b.requestsList.removeAllViews()
        state.requests.forEach { member ->
            fragment.addCircleRow(
                b.requestsList,
                fragment.getString(AppResources.Strings.circles_request_line, member.ownerName),
                state.busy,
                AppResources.Strings.circles_accept to CircleRequestAction(fragment, member, kind = 0),
                AppResources.Strings.circles_not_now to CircleRequestAction(fragment, member, kind = 1),
                AppResources.Strings.circles_dont_ask to CircleRequestAction(fragment, member, kind = 2),
            )
        }

        b.circlesList.removeAllViews()
        // Circle rows carry only the leave action, kind 3, which opens a confirmation dialog. The
        // two unused action slots are null.
        state.circles.forEach { member ->
            fragment.addCircleRow(
                b.circlesList,
                fragment.getString(AppResources.Strings.circles_in_line, member.ownerName),
                state.busy,
                AppResources.Strings.circles_leave to CircleRequestAction(fragment, member, kind = 3),
                null,
                null,
            )
        }
    }
}
