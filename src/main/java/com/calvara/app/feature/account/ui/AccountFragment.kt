package com.calvara.app.feature.account.ui

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.calvara.app.R
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.collectWhenStarted
import com.calvara.app.core.ui.errorMessage
import com.calvara.app.core.ui.showOtpDialog
import com.calvara.app.core.ui.showSessionAlert
import app.session.expiry.RenewalState
import app.ui.binding.AccountSettingsBinding

/**
 * Account screen: display name, signing out other sessions and the account deletion request. Sensitive actions
 * are confirmed in a code dialog; a pending deletion is shown as a notice with a single cancel path.
 *
 * @see AccountViewModel
 */
class AccountFragment : BaseBindingFragment<AccountSettingsBinding>(AccountSettingsBinding::inflate) {

    val viewModel: AccountViewModel by viewModels { AccountViewModelFactory(this) }

    /** The open code dialog, dismissed before another one is shown and when the view goes away. */
    private var codeDialog: Dialog? = null
    /** Whether the field already shows the loaded name. */
    private var nameFilled = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A restored field already holds what the user typed.
        nameFilled = savedInstanceState != null

        binding.saveNameButton.setOnClickListener(AccountClickListener(this, 0))
        binding.signOutOthersButton.setOnClickListener(AccountClickListener(this, 1))
        binding.deleteAccountButton.setOnClickListener(AccountClickListener(this, 2))
        binding.cancelDeletionButton.setOnClickListener(AccountClickListener(this, 3))

        collectWhenStarted(viewModel.name) { name -> fillName(name) }
        collectWhenStarted(viewModel.nameLocked) { locked ->
            binding.nameLayout.isEnabled = !locked
            binding.saveNameButton.visibility = if (locked) View.GONE else View.VISIBLE
            binding.nameLayout.helperText = if (locked) getString(R.string.membership_name_locked) else null
        }
        collectWhenStarted(viewModel.deletion, ::renderDeletion)
        collectWhenStarted(viewModel.busy) { busy ->
            binding.progress.visibility = if (busy) View.VISIBLE else View.GONE
            // One action at a time: while anything is busy, every action button is disabled.
            listOf(
                binding.saveNameButton,
                binding.signOutOthersButton,
                binding.deleteAccountButton,
                binding.cancelDeletionButton,
            ).forEach { it.isEnabled = !busy }

        }
        collectWhenStarted(viewModel.codeNeeded) { action ->
            if (action != null) {
                // The request is cleared before the dialog opens, so collection restarting after a
                // stop does not show the same dialog again.
                viewModel.clearCodeNeeded()
                showCodeNeeded(action)
            }
        }
        collectWhenStarted(viewModel.message) { event ->
            if (event != null) {
                when (event) {
                    AccountEvent.NameSaved -> showToast(getString(R.string.account_name_saved))
                    is AccountEvent.NameInvalid ->
                        binding.nameLayout.error = event.error.errorMessage(requireContext())
                    is AccountEvent.DeletionScheduled ->
                        showToast(getString(R.string.account_deletion_requested, AccountDeletionMessages.formatDate(event.dueAt)))
                    AccountEvent.DeletionCancelled ->
                        showToast(getString(R.string.account_deletion_cancelled))
                    AccountEvent.OthersSignedOut ->
                        showToast(getString(R.string.account_others_signed_out))
                    is AccountEvent.Failed -> showToast(event.failure.errorMessage(requireContext()))
                }
                // Clearing after handling makes each event show once; without it the toast or
                // error would repeat whenever collection restarts.
                viewModel.clearMessage()
            }
        }
        collectWhenStarted(viewModel.sessionExpired) { expired ->
            if (expired) {
                // The flag is cleared first so the alert appears once per expiry rather than on
                // every restart.
                viewModel.clearSessionExpired()
                showSessionAlert()
            }
        }
    }

    /** Puts the loaded name into the field unless the user may already have edited it; a locked name always follows the loaded value. */
    private fun fillName(name: String?) {
        // After the first fill or a restore, later emissions leave the user's edits alone; only a
        // locked name keeps overwriting the field.
        if (nameFilled && !viewModel.nameLocked.value) return
        // Skipping an equal value avoids resetting the text, and a null name leaves the field
        // untouched and still unfilled.
        if (name == null || binding.nameInput.text?.toString() == name) return
        binding.nameInput.setText(name)
        nameFilled = true
    }

    /**
     * Shows the code confirmation for [CodeNeeded.action], replacing any code dialog that is still open. The
     * per-action wording is decided here.
     */
    private fun showCodeNeeded(codeNeeded: CodeNeeded) {
        // The result is destructured, so this when must cover every action; a new one fails to
        // compile until it gets wording here.
        val (titleRes, messageRes, confirmRes) = when (codeNeeded.action) {
            AccountAction.DELETE -> Triple(
                R.string.account_delete_confirm_title,
                R.string.account_delete_confirm_message,
                R.string.account_delete_confirm_action,
            )
            // Cancelling reuses one string for both the title and the confirm button.
            AccountAction.CANCEL_DELETION -> Triple(
                R.string.account_cancel_deletion,
                R.string.account_cancel_deletion_message,
                R.string.account_cancel_deletion,
            )
            AccountAction.SIGN_OUT_OTHERS -> Triple(
                R.string.account_sign_out_others,
                R.string.account_sign_out_others_message,
                R.string.account_sign_out_others_action,
            )
        }
        // Only one code dialog is kept open; the old one is dismissed before its reference is
        // replaced.
        codeDialog?.dismiss()
        codeDialog = showOtpDialog(
            titleRes = titleRes,
            body = messageRes,
            confirmAction = confirmRes,
            request = codeNeeded.request,
            onConfirm = { viewModel.confirmAction(codeNeeded.action, it) },
            onResend = AccountActionCallback(this, codeNeeded),
            onNotSent = {},
            onDismissed = {},
        )
    }

    /** Pending deletion swaps the request control for a prominent "still scheduled" notice plus the cancel path. */
    private fun renderDeletion(notice: RenewalState?) {
        binding.deletionNotice.visibility = if (notice != null) View.VISIBLE else View.GONE
        binding.cancelDeletionButton.visibility = if (notice != null) View.VISIBLE else View.GONE
        // Rather than two equal-risk controls stacking, the destructive request is replaced by the
        // reversal path while a deletion is pending.
        binding.deleteAccountButton.visibility = if (notice == null) View.VISIBLE else View.GONE
        // Without a notice the old text stays in the hidden view and is not cleared.
        if (notice != null) {
            val text = AccountDeletionMessages.describeNotice(requireContext(), notice)
            binding.deletionNotice.setMessage(text)
            // Accessibility services announce the same text the notice shows.
            binding.deletionNotice.contentDescription = text
        }
    }

    private fun showToast(text: String) = Toast.makeText(requireContext(), text, Toast.LENGTH_LONG).show()

    override fun onStart() {
        super.onStart()
        // Membership may have changed while the screen was away, so it is refreshed on every start.
        viewModel.refreshMembership()
    }

    // Keeps the account screen out of screenshots and the recents preview while it is shown.
    override fun onResume() {
        super.onResume()
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
    override fun onPause() {
        // The flag is cleared on pause so other screens in the same activity can be captured
        // again; onResume adds it back.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onPause()
    }

    override fun onDestroyView() {
        // Dismissing here keeps the dialog from outliving the view, and clearing the reference
        // drops it.
        codeDialog?.dismiss()
        codeDialog = null
        super.onDestroyView()
    }
}
