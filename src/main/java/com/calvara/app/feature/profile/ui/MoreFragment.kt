/*
 * Builds the "more" screen: three fixed lists of feature rows, a logout button and a staff section
 * that is rebuilt from membership state. Three fragment-scoped view models feed it. The profile
 * one comes from a custom factory, the membership one from its own factory and the private-replies
 * one from the app-wide factory. onResume refreshes access and membership on every return.
 * onViewCreated installs the adapters and then starts one collector per state flow, so the rows
 * and sections follow whatever those flows emit. openStaffList navigates to the staff list
 * destination and passes the mode and a resolved title.
 */
package com.calvara.app.feature.profile.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.calvara.app.AppViewModelFactory
import com.calvara.app.R
import com.calvara.app.appContainer
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.collectWhenStarted
import com.calvara.app.core.ui.components.FeatureItem
import com.calvara.app.core.ui.components.FeatureRowAdapter
import app.ui.binding.AccountSettingsBinding2
import com.calvara.app.feature.membership.ui.MembershipUiState
import com.calvara.app.feature.membership.ui.MembershipViewModel
import com.calvara.app.feature.membership.ui.staff.StaffListFragment
import com.calvara.app.feature.replies.ui.RepliesViewModel2

/**
 * The binding type and its inflate reference are passed to the base class, so the views in this
 * fragment are reached through binding.
 */
class MoreFragment : BaseBindingFragment<AccountSettingsBinding2>(
    AccountSettingsBinding2::inflate
) {
    /**
     * The factory lambda runs only when this fragment's ViewModelStore has no ProfileViewModel
     * yet, and appContainer() is read at that point. The cast throws ClassCastException if the
     * factory branch returns any other type.
     */
    val accountViewModel: ProfileViewModel by viewModels {
        val container = appContainer()
        viewModelFactory {
            initializer {
                // ProfileCallbacks' factory branch builds it from the container's auth and
                // moderation repositories.
                ProfileCallbacks(2, container)(null) as ProfileViewModel
            }
        }
    }
    private val membershipViewModel: MembershipViewModel by viewModels {
        MembershipViewModel.factory(appContainer())
    }
    /**
     * requireContext() is evaluated lazily on first access. The first read of this property must
     * therefore happen while the fragment is attached, or it throws IllegalStateException.
     */
    val privateRepliesViewModel: RepliesViewModel2 by viewModels {
        AppViewModelFactory(requireContext())
    }

    override fun onResume() {
        super.onResume()
        // Runs in the view model's scope, so the refresh is not tied to this fragment's view.
        accountViewModel.refreshAccess()
        // Runs again on every resume, so a role change made while the screen was away reaches the
        // staff section through the membership uiState collector.
        membershipViewModel.loadMembership(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Captured once here; every row action and the logged-out collector navigate through this
        // same controller.
        val navController = findNavController()

        // Rows appear in list order. The first three community rows navigate through the captured
        // controller. The fourth does not navigate: it asks the private-replies view model to
        // refresh, and the result arrives through the collector on its uiState.
        binding.communityList.adapter = FeatureRowAdapter(
            listOf(
                FeatureItem(
                    iconRes = R.drawable.ic_info,
                    titleRes = R.string.guidelines_title,
                    descriptionRes = R.string.you_guidelines_description,
                    onClick = ProfileNavigationAction(navController, 9),
                ),
                FeatureItem(
                    iconRes = R.drawable.ic_history,
                    titleRes = R.string.my_reports_title,
                    descriptionRes = R.string.you_reports_description,
                    onClick = ProfileNavigationAction(navController, 10),
                ),
                FeatureItem(
                    iconRes = R.drawable.ic_person_outline,
                    titleRes = R.string.title_blocked_muted,
                    descriptionRes = R.string.you_blocked_description,
                    onClick = ProfileNavigationAction(navController, 0),
                ),
                FeatureItem(
                    iconRes = R.drawable.ic_message,
                    titleRes = R.string.private_replies_title,
                    descriptionRes = R.string.private_replies_description,
                    onClick = { privateRepliesViewModel.refresh() }
                )
            )
        )
        // The moderation adapter is set every time, whatever the access result. Whether the
        // section is seen is left to the canModerate collector.
        binding.moderationList.adapter = FeatureRowAdapter(
            listOf(
                FeatureItem(
                    iconRes = R.drawable.ic_shield_outline,
                    titleRes = R.string.profile_moderation_title,
                    descriptionRes = R.string.profile_moderation_description,
                    onClick = ProfileNavigationAction(navController, 1),
                )
            )
        )
        // The four account rows differ only in icon, texts and the ProfileNavigationAction kind,
        // which runs from 2 to 5 in display order.
        binding.accountList.adapter = FeatureRowAdapter(
            listOf(
                FeatureItem(
                    iconRes = R.drawable.ic_person_outline,
                    titleRes = R.string.profile_account_title,
                    descriptionRes = R.string.profile_account_description,
                    onClick = ProfileNavigationAction(navController, 2),
                ),
                FeatureItem(
                    iconRes = R.drawable.ic_lock,
                    titleRes = R.string.profile_privacy_title,
                    descriptionRes = R.string.profile_privacy_description,
                    onClick = ProfileNavigationAction(navController, 3),
                ),
                FeatureItem(
                    iconRes = R.drawable.ic_tune,
                    titleRes = R.string.profile_settings_title,
                    descriptionRes = R.string.profile_settings_description,
                    onClick = ProfileNavigationAction(navController, 4),
                ),
                FeatureItem(
                    iconRes = R.drawable.ic_info,
                    titleRes = R.string.profile_about_title,
                    descriptionRes = R.string.profile_about_description,
                    onClick = ProfileNavigationAction(navController, 5),
                )
            )
        )
        // Logout asks for confirmation first (ProfileActionClickListener kind 0).
        binding.logoutButton.setOnClickListener(ProfileActionClickListener(this, 0))
        // The account line: "name · +91 hint".
        collectWhenStarted(accountViewModel.uiState, MoreStateHandler(this, 1))
        // The moderation section follows the moderation access check.
        collectWhenStarted(accountViewModel.canModerate, MoreStateHandler(this, 2))
        // Once logged out, the screen goes to login.
        collectWhenStarted(accountViewModel.isLoggedOut) { ProfileCallbacks(0, navController)(it) }
        // The staff section follows the membership status's verifier and admin flags.
        collectWhenStarted(membershipViewModel.uiState) { state -> renderStaff(navController, state) }
        // Receives the state produced by the fourth community row's refresh call.
        collectWhenStarted(privateRepliesViewModel.uiState, MoreStateHandler(this, 0))
    }

    /**
     * Verifiers get only the decide row; admins get all six in this order. The same rendering as
     * AccountUpdateHandler case 7, whose file stays out of the build.
     */
    private fun renderStaff(navController: NavController, state: MembershipUiState) {
        // A null status and a null flag both count as false, so the section stays hidden until a
        // status with a true flag is loaded.
        val verifierRole = state.status?.verifier == true
        val adminRole = state.status?.admin == true
        // Example: verifier true and admin false makes the section VISIBLE with one row. Admin
        // true gives six rows, whatever the verifier flag is.
        binding.staffSection.visibility = if (verifierRole || adminRole) VISIBLE else GONE
        // When both flags are false, the old adapter is kept but stays hidden behind GONE.
        if (!verifierRole && !adminRole) return
        // A new adapter is built on each membership emission. Every row guarded by takeIf {
        // adminRole } becomes null for a non-admin, and listOfNotNull drops it, so only the decide
        // row, which has no guard, is left.
        binding.staffList.adapter = FeatureRowAdapter(
            listOfNotNull(
                FeatureItem(R.drawable.ic_check_circle, R.string.title_staff_decide, R.string.staff_decide_description,
                    onClick = ProfileNavigationAction(navController, 6)),
                FeatureItem(R.drawable.ic_camera, R.string.staff_photos_title, R.string.staff_photos_description,
                    onClick = StaffListNavigationAction(navController, this, 0)).takeIf { adminRole },
                FeatureItem(R.drawable.ic_group, R.string.staff_verifiers_title, R.string.staff_verifiers_description,
                    onClick = StaffListNavigationAction(navController, this, 1)).takeIf { adminRole },
                FeatureItem(R.drawable.ic_check_circle, R.string.title_questions_admin, R.string.questions_admin_row_description,
                    onClick = ProfileNavigationAction(navController, 7)).takeIf { adminRole },
                FeatureItem(R.drawable.ic_tune, R.string.title_staff_actions, R.string.staff_actions_description,
                    onClick = ProfileNavigationAction(navController, 8)).takeIf { adminRole },
                FeatureItem(R.drawable.ic_history, R.string.staff_log_title, R.string.staff_log_description,
                    onClick = StaffListNavigationAction(navController, this, 2)).takeIf { adminRole },
            ),
        )
    }

    companion object {
        @JvmStatic
        fun openStaffList(
            navController: NavController,
            fragment: MoreFragment,
            mode: StaffListFragment.StaffListType,
            title: Int
        ) {
            // The mode travels as the enum constant's name string, and the title as resolved text
            // rather than a resource id. The null NavOptions means the destination's default
            // navigation options apply.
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
