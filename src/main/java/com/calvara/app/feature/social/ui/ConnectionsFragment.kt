/*
 * Drives a social connections screen. It wires buttons and text fields to ConnectionsViewModel
 * calls, then redraws four row lists and several status views from each ConnectionsUiState the
 * view model emits. render is the only path from state to views, and each emission rebuilds every
 * list. One-shot fields in the state are a new invite, a handle to open, a newly connected person
 * and session expiry. Each is cleared through the view model before the screen acts on it, so a
 * repeated emission does not show the dialog, navigation or toast twice. onResume reloads
 * connections only once a first load has finished.
 */
package com.calvara.app.feature.social.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.core.app.ShareCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calvara.app.R
import com.calvara.app.core.network.ApiErrors
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.collectWhenStarted
import com.calvara.app.core.ui.errorMessage
import com.calvara.app.core.ui.showSessionAlert
import app.ui.binding.InvitesBinding
import app.community2.PersonSummary
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

class ConnectionsFragment : BaseBindingFragment<InvitesBinding>(InvitesBinding::inflate) {
    /**
     * The factory comes from ConnectionsViewModelInitializer invoked with index 0 and then cast.
     * The three adapters below use indices 1 to 3 the same way, and each cast throws at runtime if
     * the returned object has another type.
     */
    val viewModel: ConnectionsViewModel by viewModels { ConnectionsViewModelInitializer(this, 0)() as ViewModelProvider.Factory }
    private val incomingAdapter by lazy { ConnectionsViewModelInitializer(this, 1)() as PersonRowAdapter }
    private val outgoingAdapter by lazy { ConnectionsViewModelInitializer(this, 2)() as PersonRowAdapter }
    private val connectionAdapter by lazy { ConnectionsViewModelInitializer(this, 3)() as PersonRowAdapter }
    /**
     * Unlike the other adapters, this one is built directly with a null argument, and it only ever
     * receives invite rows.
     */
    private val inviteAdapter = PersonRowAdapter(null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.getVerifiedButton.setOnClickListener { findNavController().navigate(R.id.membershipFragment) }
        binding.incomingList.adapter = incomingAdapter
        binding.outgoingList.adapter = outgoingAdapter
        binding.connectionList.adapter = connectionAdapter
        binding.inviteList.adapter = inviteAdapter
        binding.makeProfileButton.setOnClickListener { findNavController().navigate(R.id.profileSetupFragment) }
        binding.blockedMutedButton.setOnClickListener { findNavController().navigate(R.id.blockedMutedFragment) }
        // The button and the IME search action below send the same text, with a null Editable
        // treated as an empty string.
        binding.findButton.setOnClickListener { viewModel.onHandleInput(binding.findInput.text?.toString().orEmpty()) }
        // Returning true only for IME_ACTION_SEARCH marks that event as consumed, while other
        // actions fall through to default handling.
        binding.findInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                viewModel.onHandleInput(binding.findInput.text?.toString().orEmpty())
                true
            } else {
                false
            }
        }
        // Any edit clears the invalid-handle flag, so the field error set in render goes away as
        // soon as the user types.
        binding.findInput.doAfterTextChanged { viewModel.clearHandleInvalid() }
        // The coroutine runs in the view model's scope rather than the view's, so leaving this
        // screen does not cancel it.
        binding.createInviteButton.setOnClickListener { viewModel.viewModelScope.launch { viewModel.onCreateInviteCoroutine() } }
        binding.redeemButton.setOnClickListener { viewModel.submitInviteCode(binding.redeemInput.text?.toString().orEmpty()) }
        binding.redeemInput.doAfterTextChanged { viewModel.clearCodeInvalid() }

        // Every state emission collected while the view is started repaints the whole screen
        // through render.
        collectWhenStarted(viewModel.uiState, ::render)
    }

    override fun onResume() {
        super.onResume()
        // No reload is issued here before hasLoaded is true, so returning to the screen during the
        // first fetch does not start a second one.
        if (viewModel.uiState.value.hasLoaded) {
            viewModel.loadConnections(false)
        }
    }

    internal fun render(state: ConnectionsUiState) {
        binding.progress.isVisible = state.isLoading
        val me = state.me
        // All three conditions are needed: loading has finished, there is no own profile, and
        // there is no failure. This keeps an error from being shown as a missing profile.
        binding.noProfileBlock.isVisible = state.hasLoaded && me == null && state.failure == null
        binding.contentBlock.isVisible = me != null

        // Inbound requests, with Accept/Decline.
        incomingAdapter.submitList(
            state.incoming.map { request ->
                val summary = request.person
                // Each row starts from createConnectionItem, which supplies the title, the handle
                // line and the open-profile action. copy() then adds Accept as the primary action
                // and Decline as the secondary one. The key is the request id, not the person's
                // id.
                createConnectionItem(request.requestId, summary).copy(
                    primary = RowAction(
                        label = getString(R.string.social_accept),
                        contentDescription =
                            getString(R.string.social_accept_cd, summary.displayName),
                        onClick = { viewModel.runAction { viewModel.acceptInvite(request) } },
                    ),
                    secondary = RowAction(
                        label = getString(R.string.social_decline),
                        contentDescription =
                            getString(R.string.social_decline_cd, summary.displayName),
                        onClick = { viewModel.runAction { viewModel.declineItem(request) } },
                    ),
                )
            },
        )
        // Outbound requests, cancellable.
        outgoingAdapter.submitList(
            state.outgoing.map { request ->
                val summary = request.person
                // Outgoing rows get only a secondary Cancel action and no primary action.
                createConnectionItem(request.requestId, summary).copy(
                    secondary = RowAction(
                        label = getString(R.string.social_cancel_request),
                        contentDescription =
                            getString(R.string.social_cancel_request_cd, summary.displayName),
                        onClick = { viewModel.runAction { viewModel.cancelInvite(request) } },
                    ),
                )
            },
        )
        // Connection rows are keyed by the person's publicId and offer nothing beyond opening the
        // profile.
        connectionAdapter.submitList(
            state.connections.map { person -> createConnectionItem(person.publicId, person) },
        )
        // The expiry time is shown in the device's time zone as a medium date with a short time.
        // The same formatted text is used in both the title and the revoke description.
        inviteAdapter.submitList(
            state.invites.map { invite ->
                val formatted = invite.expiresAt.atZone(ZoneId.systemDefault()).format(
                    DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT),
                )
                // This row has no onOpen and no person, so tapping an invite row opens no profile.
                // The subtitle is left as an empty string.
                PersonRow(
                    key = invite.id,
                    title = getString(R.string.social_invite_active, formatted),
                    subtitle = "",
                    secondary =
                        RowAction(
                            label = getString(R.string.social_revoke),
                            contentDescription = getString(R.string.social_revoke_cd, formatted),
                            onClick = { viewModel.runAction(viewModel.revokeInviteCall(invite)) },
                        ),
                )
            },
        )
        // Empty states are shown only once the first fetch has finished.
        binding.incomingEmpty.isVisible = state.hasLoaded && state.incoming.isEmpty()
        binding.outgoingEmpty.isVisible = state.hasLoaded && state.outgoing.isEmpty()
        binding.connectionsEmpty.isVisible = state.hasLoaded && state.connections.isEmpty()
        // Setting a null error removes the message from the layout.
        binding.findLayout.error = if (state.handleInvalid) getString(R.string.social_find_invalid) else null
        binding.redeemLayout.error = if (state.codeInvalid) getString(R.string.social_code_invalid) else null
        binding.errorNotice.isVisible = state.failure != null
        binding.getVerifiedButton.isVisible = ApiErrors.isMembershipNeeded(state.failure)
        // The message is set only when a failure exists. Without one, the notice is hidden but
        // keeps whatever text it had last.
        state.failure?.let { error -> binding.errorNotice.setMessage(error.errorMessage(requireContext())) }

        // The invite is cleared before the dialog is built, so later emissions do not open it
        // again.
        state.newInvite?.let { invite ->
            viewModel.clearNewInvite()
            // Show the code in groups of five characters.
            val grouped = invite.code.chunked(5).joinToString(" ")
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.social_new_invite_title)
                .setMessage(
                    getString(R.string.social_new_invite_message) + "\n\n" + grouped,
                )
                .setPositiveButton(R.string.social_share_code) { _, _ ->
                    ShareCompat.IntentBuilder(requireContext())
                        .setType("text/plain")
                        .setChooserTitle(R.string.social_share_code)
                        .setText(grouped)
                        .startChooser()
                }
                .setNegativeButton(R.string.social_copy_code) { _, _ ->
                    val manager = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    // If the fragment has lost its context, the safe cast and safe call turn the
                    // copy into a no-op instead of a crash.
                    manager?.setPrimaryClip(
                        ClipData.newPlainText(getString(R.string.social_copy_code), grouped),
                    )
                }
                .setNeutralButton(R.string.action_done, null)
                .show()
        }
        // Look-up result: hand off to the person profile by handle.
        state.openHandle?.let { handle ->
            viewModel.clearOpenHandle()
            // The navigation uses the same "handle" bundle key that createConnectionItem uses, so
            // both paths reach the profile screen the same way.
            findNavController().navigate(
                R.id.personProfileFragment,
                bundleOf("handle" to handle),
            )
        }
        state.connectedWith?.let { person ->
            viewModel.clearConnectedWith()
            // The redeem field is emptied only after a successful redemption has been reported
            // through connectedWith.
            binding.redeemInput.setText(null)
            Toast.makeText(
                requireContext(),
                getString(R.string.social_connected_with, person.displayName),
                Toast.LENGTH_LONG,
            ).show()
        }
        if (state.sessionExpired) {
            // The flag is cleared before the alert is shown, so it is shown once per expiry.
            viewModel.clearSessionExpired()
            showSessionAlert()
        }
    }

    /**
     * Builds the shared base row for incoming, outgoing and connected people, whose open action
     * always navigates by handle.
     */
    private fun createConnectionItem(
        key: String,
        person: PersonSummary,
    ): PersonRow =
        PersonRow(
            key = key,
            title = person.displayName,
            subtitle = getString(R.string.social_handle_line, person.handle),
            onOpen = {
                findNavController().navigate(
                    R.id.personProfileFragment,
                    bundleOf("handle" to person.handle),
                )
            },
            openDescription = getString(R.string.social_open_profile_cd, person.displayName),
            person = person,
        )
}
