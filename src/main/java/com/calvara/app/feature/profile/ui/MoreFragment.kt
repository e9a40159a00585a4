package com.calvara.app.feature.profile.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.calvara.app.R
import com.calvara.app.appContainer
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.collectWhenStarted
import com.calvara.app.core.ui.components.FeatureItem
import com.calvara.app.core.ui.components.FeatureRowAdapter
import com.calvara.app.databinding.FragmentMoreBinding
import com.calvara.app.feature.membership.ui.MembershipViewModel
import com.calvara.app.feature.membership.ui.staff.StaffListFragment
import com.calvara.app.feature.replies.ui.RepliesViewModel
import kotlinx.coroutines.launch

/**
 * Hosts the "More" screen: grouped rows that open other destinations, a logout button, and the
 * status messages from three view models.
 */
class MoreFragment : BaseBindingFragment<FragmentMoreBinding>(
    FragmentMoreBinding::inflate
) {
    /**
     * The factory lambda runs only on first access of the view model, so appContainer is read
     * then, once the fragment is attached.
     */
    private val accountViewModel: ProfileViewModel by viewModels {
        val container = appContainer
        viewModelFactory {
            initializer {
                // The one account repository from the container fills both the authRepository and
                // accountRepository parameters.
                ProfileViewModel(
                    tokenStore = container.tokenStore,
                    sessionStore = container.sessionStore,
                    authRepository = container.accountRepository,
                    accountRepository = container.accountRepository,
                    ownContentRepository = container.contentRepository
                )
            }
        }
    }
    private val membershipViewModel: MembershipViewModel by viewModels {
        MembershipViewModel.buildFactory(appContainer)
    }
    private val privateRepliesViewModel: RepliesViewModel by viewModels {
        val container = appContainer
        viewModelFactory {
            initializer {
                RepliesViewModel(container.contentRepository)
            }
        }
    }

    /**
     * Runs on every resume, including the return from any destination opened below, so account and
     * membership data are reloaded each time.
     */
    override fun onResume() {
        super.onResume()
        // Launched in the view model's scope rather than the view's, so the refresh is not tied to
        // this fragment's view.
        accountViewModel.viewModelScope.launch {
            accountViewModel.refreshAccountManagement()
        }
        membershipViewModel.loadMembership(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Captured once here; every row action and the sessionExpired collector navigate through
        // this same controller.
        val navController = findNavController()

        binding.communityList.adapter = FeatureRowAdapter(
            listOf(
                FeatureItem(
                    icon = R.drawable.ic_info,
                    title = R.string.guidelines_title,
                    subtitle = R.string.you_guidelines_description,
                    action = { navController.navigate(R.id.guidelinesFragment); true }
                ),
                FeatureItem(
                    icon = R.drawable.ic_history,
                    title = R.string.my_reports_title,
                    subtitle = R.string.you_reports_description,
                    action = { navController.navigate(R.id.myReportsFragment); true }
                ),
                FeatureItem(
                    icon = R.drawable.ic_person_outline,
                    title = R.string.title_blocked_muted,
                    subtitle = R.string.you_blocked_description,
                    action = { navController.navigate(R.id.blockedMutedFragment); true }
                ),
                FeatureItem(
                    icon = R.drawable.ic_message,
                    title = R.string.private_replies_title,
                    subtitle = R.string.private_replies_description,
                    action = { privateRepliesViewModel.refresh() }
                )
            )
        )
        binding.moderationList.adapter = FeatureRowAdapter(
            listOf(
                FeatureItem(
                    icon = R.drawable.ic_shield_outline,
                    title = R.string.profile_moderation_title,
                    subtitle = R.string.profile_moderation_description,
                    action = { navController.navigate(R.id.moderationFragment); true }
                )
            )
        )
        binding.accountList.adapter = FeatureRowAdapter(
            listOf(
                FeatureItem(
                    icon = R.drawable.ic_person_outline,
                    title = R.string.profile_account_title,
                    subtitle = R.string.profile_account_description,
                    action = {
                        navController.navigate(R.id.accountFragment); true
                    }
                ),
                FeatureItem(
                    icon = R.drawable.ic_lock,
                    title = R.string.profile_privacy_title,
                    subtitle = R.string.profile_privacy_description,
                    action = {
                        navController.navigate(R.id.privacyPolicyFragment); true
                    }
                ),
                FeatureItem(
                    icon = R.drawable.ic_tune,
                    title = R.string.profile_settings_title,
                    subtitle = R.string.profile_settings_description,
                    action = {
                        navController.navigate(R.id.settingsFragment); true
                    }
                ),
                FeatureItem(
                    icon = R.drawable.ic_info,
                    title = R.string.profile_about_title,
                    subtitle = R.string.profile_about_description,
                    action = { navController.navigate(R.id.aboutFragment); true }
                )
            )
        )
        binding.logoutButton.setOnClickListener {
            accountViewModel.logout()
        }
        // Each flag is cleared right after its snackbar is shown, so the same state is not shown
        // again when collection restarts. If isUpdated and error are both set, two snackbars are
        // shown and the status is cleared twice.
        collectWhenStarted(accountViewModel.uiState) { state ->
            if (state.isUpdated) {
                requireContext().shortSnack(R.string.settings_update_success)
                accountViewModel.clearUpdateStatus()
            }
            state.error?.let { error ->
                requireContext().shortSnack(error)
                accountViewModel.clearUpdateStatus()
            }
        }
        // Both the logged-out and the session-expired flows lead to the auth destination.
        collectWhenStarted(accountViewModel.isLoggedOut) { loggedOut ->
            if (loggedOut) {
                findNavController().openAuth()
            }
        }
        // A successful membership update is cleared without any message; only errors reach the
        // user.
        collectWhenStarted(membershipViewModel.uiState) { state ->
            if (state.updated) {
                membershipViewModel.clearStatus()
            }
            state.error?.let { error ->
                requireContext().shortSnack(error)
                membershipViewModel.clearStatus()
            }
        }
        collectWhenStarted(privateRepliesViewModel.uiState) { state ->
            state.message?.let {
                requireContext().shortSnack(it)
                privateRepliesViewModel.clearStatus()
            }
            state.error?.let { error ->
                requireContext().shortSnack(error)
                privateRepliesViewModel.clearStatus()
            }
        }
        collectWhenStarted(accountViewModel.sessionExpired) { expired ->
            if (expired) {
                navController.openAuth()
            }
        }
    }

    companion object {
        /**
         * The mode is sent as the enum constant's name, so the receiver must map it back by that
         * exact name. The title resource is resolved to text here with the given fragment's
         * resources before navigating.
         */
        fun openStaffList(
            navController: NavController,
            fragment: MoreFragment,
            mode: StaffListFragment.StaffListType,
            title: Int
        ) {
            navController.navigate(
                R.id.staffListFragment,
                bundleOf(
                    "mode" to mode.name,
                    "title" to fragment.getString(title)
                ),
                null
            )
        }
    }
}
