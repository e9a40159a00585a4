package com.calvara.app.feature.moderation.ui

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calvara.app.AppResources
import com.calvara.app.R
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.collectWhenStarted
import com.calvara.app.databinding.FragmentContentCaseBinding
import app.moderation.ModerationAction

/**
 * Screen for one content case: the content, the reported person and the
 * moderation actions. Actions other than keep decisions are confirmed before
 * they are submitted.
 */
class ContentCaseFragment : BaseBindingFragment<FragmentContentCaseBinding>(FragmentContentCaseBinding::inflate) {
    private val viewModel: ContentCaseViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        collectWhenStarted(viewModel.uiState, ::render)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to the screen reloads the case.
        viewModel.load()
    }

    // Screen-capture protection while the case is visible.
    override fun onResume() {
        super.onResume()
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onPause() {
        // Cleared before super.onPause, so the flag only spans the resumed period and other
        // screens in the same activity can still be captured.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onPause()
    }

    @Suppress("LongMethod", "CyclomaticComplexMethod")
    private fun render(state: ContentCaseUiState) = with(binding) {
        progress.isVisible = state is ContentCaseUiState.Loading
        statusNotice.isVisible = state is ContentCaseUiState.Error
        contentBlock.isVisible = state is ContentCaseUiState.Ready
        // Non-ready states return early. The hidden content views keep whatever they showed last.
        if (state !is ContentCaseUiState.Ready) {
            return@with
        }
        val item = state.item
        headline.text = getString(ModerationStringMapper.targetTypeRes(item.targetType))
        facts.text = getString(ModerationStringMapper.statusRes(item.status))
        item.body
            ?.let {
                contentText.isVisible = true
                contentText.text = it
            }
            ?: run {
                contentText.isVisible = false
            }
        renderPersonInfo(state.person)

        val actionsVisible = item.allowedActions.isNotEmpty()
        actionBlock.isVisible = actionsVisible
        if (actionsVisible) {
            // Each render rebuilds the buttons. Without clearing first, every state update would
            // add duplicates.
            actionBlock.removeAllViews()
            item.allowedActions.forEach { action ->
                actionBlock.addView(
                    createActionButton(
                        getString(ModerationStringMapper.actionLabelRes(action)),
                    ) { showConfirmDialog(action) { viewModel.submitAction(action) } },
                )
            }
        }
    }

    private fun FragmentContentCaseBinding.renderPersonInfo(person: ContentCasePerson?) {
        val info = person?.info
        val card = person?.caseInfo

        // The photo shows only when both the case card and the person info say true. A null on
        // either side hides it.
        val hasPhoto = card?.hasPhoto == true && info?.hasPhoto == true
        photoBlock.isVisible = hasPhoto

        // The order is fixed: name, programme, year, handle, bio. Blank strings are skipped. For
        // example, displayName "A" and handle "b" give "A\n@b".
        val lines =
            buildList {
                info?.displayName?.takeIf { it.isNotBlank() }?.let { add(it) }
                info?.programme?.takeIf { it.isNotBlank() }?.let { add(it) }
                info?.graduationYear?.let { add(it.toString()) }
                info?.handle?.takeIf { it.isNotBlank() }?.let { add("@$it") }
                info?.bio?.takeIf { it.isNotBlank() }?.let { add(it) }
            }
        // With no lines at all, the block is hidden rather than left empty.
        peopleLines.isVisible = lines.isNotEmpty()
        peopleLines.text = lines.joinToString(LINE_BREAK)
    }

    private fun showConfirmDialog(action: ModerationAction, onConfirm: () -> Unit) {
        // Keep (dismiss) decisions are routine; everything else is confirmed.
        val routine =
            action == ModerationAction.CONTENT_KEEP ||
                action == ModerationAction.PERSON_KEEP
        // Keep decisions are submitted straight away, with no dialog.
        if (routine) {
            onConfirm()
            return
        }
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(ModerationStringMapper.actionLabelRes(action))
            .setMessage(AppResources.string.content_action_confirm)
            .setNegativeButton(AppResources.string.action_cancel, null)
            .setPositiveButton(AppResources.string.action_record) { _, _ -> onConfirm() }
            .show()
    }

    private fun createActionButton(
        label: String,
        onClick: () -> Unit,
    ): MaterialButton =
        MaterialButton(
            requireContext(),
            null,
            R.attr.borderlessButtonStyle,
        ).apply {
            text = label
            // Keeps each dynamically created button at least the minimum touch-target height.
            minHeight = resources.getDimensionPixelSize(AppResources.dimen.min_touch_target)
            layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                )
            setOnClickListener { onClick() }
        }

    private companion object {
        const val MOMENT_PHOTO = "moment-photo"
        const val PERSON_PHOTO = "person-photo"
        const val LINE_BREAK = "\n"
    }
}
