/*
 * Drives one case screen from its view model's state stream. Each emitted state is handed to a new
 * ContentCaseBinder built around this fragment, and every start asks the view model to load again.
 * Screen capture is blocked between resume and pause. The confirm-dialog and button helpers are
 * internal so code in the same module can reach them.
 */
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
import app.ui.binding.MomentDetailBinding as FragmentContentCaseBinding
import app.moderation.ModerationAction

/**
 * Screen for one content case: the content, the reported person and the
 * moderation actions. Actions other than keep decisions are confirmed before
 * they are submitted.
 */
class ContentCaseFragment : BaseBindingFragment<FragmentContentCaseBinding>(FragmentContentCaseBinding::inflate) {
    val viewModel: ContentCaseViewModel by viewModels { contentCaseViewModelFactory() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A fresh binder wraps this fragment for every emitted state.
        collectWhenStarted(viewModel.uiState) { ContentCaseBinder(this)(it) }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the screen reloads the case.
        viewModel.load()
    }

    // Screen-capture protection while the case is visible.
    override fun onResume() {
        super.onResume()
        // FLAG_SECURE blocks screenshots and hides the window in the recent-apps preview.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onPause() {
        // Cleared before super.onPause so other screens in the same activity are not left secured.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onPause()
    }

    /**
     * onConfirm runs either immediately or only from the positive button; cancelling calls
     * nothing.
     */
    internal fun showConfirmDialog(action: ModerationAction, onConfirm: () -> Unit) {
        // Keep (dismiss) decisions are routine; everything else is confirmed.
        val routine =
            action == ModerationAction.CONTENT_KEEP ||
                action == ModerationAction.PERSON_KEEP
        // For example, PERSON_KEEP calls onConfirm synchronously with no dialog shown.
        if (routine) {
            onConfirm()
            return
        }
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(ModerationStringMapper.actionLabelRes(action))
            .setMessage(AppResources.Strings.content_action_confirm)
            .setNegativeButton(AppResources.Strings.action_cancel, null)
            .setPositiveButton(AppResources.Strings.action_record) { _, _ -> onConfirm() }
            .show()
    }

    internal fun createActionButton(
        label: String,
        onClick: () -> Unit,
    ): MaterialButton =
        MaterialButton(
            requireContext(),
            null,
            androidx.appcompat.R.attr.borderlessButtonStyle,
        ).apply {
            text = label
            // Keeps the button at least as tall as the app's minimum touch target.
            minHeight = resources.getDimensionPixelSize(AppResources.Dimen.min_touch_target)
            // These params assume the button is added to a LinearLayout, where it spans the full
            // width.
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
