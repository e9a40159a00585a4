package com.calvara.app.feature.replies.ui

import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calvara.app.AppResources
import app.ui.binding.PlaceActionsBinding
// TEMP import
import com.calvara.app.feature.social.ui.NudgeDialogHelper
import going.GoingThere
import going.TellRowListener

/**
 * Click handling for the conversation screen. [action] selects the button:
 * 0 send, 1 end conversation, 2 create from moment, 3 going-there sheet,
 * 4 open moment, anything else retry.
 */
class ActionClickListener(
    val fragment: ConversationFragment,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // A null input becomes empty, and trimming means whitespace-only text sends
                // nothing.
                val text = fragment.binding.input.text?.toString()?.trim() ?: ""
                if (text.isNotEmpty()) {
                    // The message is sent only from the nudge dialog's callback, using the trimmed
                    // text.
                    NudgeDialogHelper.showNudge(fragment, text) { fragment.viewModel.send(text) }
                }
            }
            1 -> {
                // Ending needs confirmation. Cancel does nothing.
                MaterialAlertDialogBuilder(fragment.requireContext())
                    .setTitle(AppResources.Strings.conversation_end_title)
                    .setMessage(AppResources.Strings.conversation_end_message)
                    .setNegativeButton(AppResources.Strings.action_cancel, null)
                    .setPositiveButton(AppResources.Strings.conversation_end) { _, _ ->
                        fragment.viewModel.endConversation()
                    }
                    .show()
            }
            2 -> {
                val moment = fragment.viewModel.uiState.value.conversation?.moment
                // Without a moment in the current conversation, the click does nothing.
                if (moment != null) {
                    fragment.findNavController().navigate(
                        AppResources.Id.createFragment,
                        bundleOf("happenedOf" to moment.id, "happenedText" to moment.text),
                        null,
                    )
                }
            }
            3 -> {
                val place = fragment.viewModel.uiState.value.conversation?.moment?.plan
                // A Destination is built even with no place, and then both its fields are null.
                val destination = GoingThere.Destination(place?.where, null)
                val context = fragment.requireContext()
                val dialog = BottomSheetDialog(context)
                val sheet = PlaceActionsBinding.inflate(LayoutInflater.from(context))
                // Place name shown on the sheet, trimmed and cut to 100 characters.
                val placeName = destination.name?.trim()?.takeUnless { it.isBlank() }?.take(100)
                // A missing or blank name shows the no-place line. For example, "  Park  " shows
                // as "Park".
                sheet.placeLine.text =
                    placeName?.let { context.getString(AppResources.Strings.going_place_line, it) }
                        ?: context.getString(AppResources.Strings.going_no_place_line)
                sheet.tellRow.setOnClickListener(
                    TellRowListener(dialog, fragment, context, placeName, destination),
                )
                // TEMP sheet.walkRow.setOnClickListener(PlaceActionClickListener(dialog, fragment, placeName, 1))
                dialog.setContentView(sheet.root)
                dialog.show()
            }
            4 -> {
                // Uses the conversation's moment id and falls back to the state's momentId. If
                // both are null, the click does nothing.
                val momentId = fragment.viewModel.uiState.value.conversation?.moment?.id
                    ?: fragment.viewModel.uiState.value.startFor
                    ?: return
                fragment.findNavController().navigate(
                    AppResources.Id.momentFragment,
                    bundleOf("momentId" to momentId),
                    null,
                )
            }
            else -> fragment.viewModel.refresh()
        }
    }
}
