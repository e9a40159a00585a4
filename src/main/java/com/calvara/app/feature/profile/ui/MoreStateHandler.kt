/*
 * Renders one of three state streams into a MoreFragment, picked by the kind fixed at
 * construction: 0 for private-replies state, 1 for the account line, and any other value for the
 * moderation section. The caller must pair each kind with the matching value type, or the cast in
 * that branch throws ClassCastException. For private replies, each flag acted on is reported back
 * to the fragment's privateRepliesViewModel.
 */
package com.calvara.app.feature.profile.ui

import android.view.View
import android.widget.Toast
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calvara.app.R
import com.calvara.app.core.ui.errorMessage
import com.calvara.app.core.ui.showSessionAlert
import app.chat.ConversationTarget
import com.calvara.app.feature.replies.ui.PrivateRepliesUiState
import com.calvara.app.feature.replies.ui.RepliesViewModel2

class MoreStateHandler(
    private val fragment: MoreFragment,
    private val kind: Int,
) : (Any?) -> Unit {

    /**
     * Shared state renderer for the multi-source path in this screen:
     * - [ProfileUiState] -> render account identity
     * - [Boolean] -> show/hide moderation entry
     * - [PrivateRepliesUiState] -> private-replies dialog/toasts
     */
    override fun invoke(targetValue: Any?) {
        when (kind) {
            0 -> {
                val state = targetValue as PrivateRepliesUiState
                val setting = state.value
                // The chooser opens only when the state asks for it and a current setting exists.
                // The view model is told first, and only Save reports back, through selectChoice.
                if (state.choose && setting != null) {
                    fragment.privateRepliesViewModel.dismissSheet()
                    val onChosen = fragment.privateRepliesViewModel::selectChoice
                    val choices = RepliesViewModel2.CHOICES
                    // A one-element array lets the item-click lambda update the pick that the Save
                    // button later reads.
                    val selected = intArrayOf(choices.indexOf(setting))
                    val context = fragment.requireContext()
                    MaterialAlertDialogBuilder(context)
                        .setTitle(R.string.private_replies_title)
                        .setSingleChoiceItems(
                            choices.map {
                                context.getString(
                                        when (it) {
                                            ConversationTarget.MY_PEOPLE -> R.string.private_replies_my_people
                                            ConversationTarget.COMMUNITY -> R.string.private_replies_community
                                            ConversationTarget.NOBODY -> R.string.private_replies_nobody
                                        },
                                    )
                            }.toTypedArray(),
                            selected[0],
                        ) { _, which -> selected[0] = which }
                        .setNegativeButton(R.string.action_cancel, null)
                        .setPositiveButton(R.string.action_save) { _, _ ->
                            onChosen(choices[selected[0]])
                        }
                        .show()
                }
                // Saved, failure and sessionExpired are checked independently, so one emission can
                // show several of these at once.
                if (state.saved) {
                    fragment.privateRepliesViewModel.clearPending()
                    Toast.makeText(
                        fragment.requireContext(),
                        R.string.private_replies_saved,
                        Toast.LENGTH_SHORT,
                    ).show()
                }
                // This lambda's kind is the failure value and shadows the class property. The
                // error toast shows first, then the error is cleared.
                state.failure?.let { kind ->
                    Toast.makeText(
                        fragment.requireContext(),
                        kind.errorMessage(fragment.requireContext()),
                        Toast.LENGTH_LONG,
                    ).show()
                    fragment.privateRepliesViewModel.clearError()
                }
                if (state.sessionExpired) {
                    fragment.privateRepliesViewModel.dismissDialog()
                    fragment.showSessionAlert()
                }
            }
            1 -> {
                val state = targetValue as ProfileUiState
                // Keeps only the non-null parts: "A" and "+91 123" give "A · +91 123", one part
                // alone gives just that part with no separator, and neither gives an empty string.
                val label = listOfNotNull(state.displayName, state.phoneHint).joinToString(" · ")
                fragment.binding.accountLine.text = label
                fragment.binding.accountLine.visibility =
                    if (state.displayName == null &&
                        state.phoneHint == null
                    ) {
                        // Hidden only when both parts are null, which is exactly when the label is
                        // empty.
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            }
            else -> {
                val canModerate = targetValue as Boolean
                fragment.binding.moderationSection.visibility =
                    if (canModerate) View.VISIBLE else View.GONE
            }
        }
    }
}
