/*
 * Shows the notification preferences held in the view model's state and sends the user's switch
 * changes back to it. onViewCreated attaches a listener to each switch and the system-settings
 * button, then feeds every state from viewModel.state into render. render sets the shared
 * rendering flag before it writes visibility, checked and enabled values, and clears it at the
 * end. While the flag is set, the listeners send nothing, so the fragment's own writes are not
 * echoed back as user changes.
 */
package com.calvara.app.feature.settings.ui

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.calvara.app.R
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.collectWithLifecycle
import app.ui.binding.NotificationSettingsBinding
import com.calvara.app.appContainer
import kotlinx.coroutines.launch

class NotificationSettingsFragment :
    BaseBindingFragment<NotificationSettingsBinding>(NotificationSettingsBinding::inflate) {
    private val viewModel: NotificationSettingsViewModel by viewModels {
        SettingsViewModelFactory(appContainer())
    }
    /**
     * True only while render runs; every switch listener checks it before calling the view model.
     */
    private var rendering = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each send switch carries the update that writes its own flag into the switch set.
        binding.repliesSwitch.setOnCheckedChangeListener { _, checked ->
            if (!rendering) viewModel.updateSwitches(
                SwitchSetter({ switches, value -> switches.copy(replies = value) }, checked),
            )
        }
        binding.plansSwitch.setOnCheckedChangeListener { _, checked ->
            if (!rendering) viewModel.updateSwitches(
                SwitchSetter({ switches, value -> switches.copy(plans = value) }, checked),
            )
        }
        binding.planMessagesSwitch.setOnCheckedChangeListener { _, checked ->
            if (!rendering) viewModel.updateSwitches(
                SwitchSetter({ switches, value -> switches.copy(planMessages = value) }, checked),
            )
        }
        binding.peopleSwitch.setOnCheckedChangeListener { _, checked ->
            if (!rendering) viewModel.updateSwitches(
                SwitchSetter({ switches, value -> switches.copy(people = value) }, checked),
            )
        }
        binding.staffSwitch.setOnCheckedChangeListener { _, checked ->
            if (!rendering) viewModel.updateSwitches(
                SwitchSetter({ switches, value -> switches.copy(staff = value) }, checked),
            )
        }
        // These two switches go through their own view model setters instead of the switch set, so
        // they work even while that set is null.
        binding.showContentSwitch.setOnCheckedChangeListener { _, checked ->
            if (!rendering) viewModel.setShowContent(checked)
        }
        binding.quietSwitch.setOnCheckedChangeListener { _, checked ->
            if (!rendering) viewModel.setQuietAtNight(checked)
        }
        // Opens the system notification screen for this app, named by its package in
        // EXTRA_APP_PACKAGE.
        binding.androidSettingsButton.setOnClickListener {
            startActivity(
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName),
            )
        }
        // Within this file, render is the only place that sets switch values from code.
        collectWithLifecycle(
            this,
            viewModel.state,
            ::render,
        )
        // Runs on the view model's scope rather than the fragment's, so the work is tied to the
        // view model's lifetime, not the view's.
        viewModel.viewModelScope.launch { startSuspend(viewModel) }
    }

    private fun render(state: NotificationSettingsState) {
        // Guards the listeners so programmatic changes are not sent back to the view model.
        rendering = true
        val switches = state.switches
        // Pairs each send switch with its description so one loop can show or hide both. The staff
        // row is handled apart because it also depends on isStaff.
        val sendRows = listOf(
            binding.repliesSwitch to binding.repliesSwitchDescription,
            binding.plansSwitch to binding.plansSwitchDescription,
            binding.planMessagesSwitch to binding.planMessagesSwitchDescription,
            binding.peopleSwitch to binding.peopleSwitchDescription,
        )
        binding.sendHeader.visibility =
            if (switches != null) View.VISIBLE else View.GONE
        for ((switchView, descriptionView) in sendRows) {
            switchView.visibility =
                if (switches != null) View.VISIBLE else View.GONE
            descriptionView.visibility =
                if (switches != null) View.VISIBLE else View.GONE
        }
        binding.staffSwitch.visibility =
            if (switches != null && state.isStaff) View.VISIBLE else View.GONE
        // Follows the staff switch's computed visibility. For example, with a switch set present
        // but isStaff false, both are GONE.
        binding.staffSwitchDescription.visibility =
            if (binding.staffSwitch.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        // When the switch set is null, the rows are hidden and keep whatever values they last had.
        if (switches != null) {
            binding.repliesSwitch.isChecked = switches.replies
            binding.plansSwitch.isChecked = switches.plans
            binding.planMessagesSwitch.isChecked = switches.planMessages
            binding.peopleSwitch.isChecked = switches.people
            binding.staffSwitch.isChecked = switches.staff
            // While a save is in progress, the send and staff switches are disabled so they cannot
            // be toggled.
            sendRows.forEach { (switchView, _) -> switchView.isEnabled = !state.isSaving }
            binding.staffSwitch.isEnabled = !state.isSaving
        }
        binding.showContentSwitch.isChecked = state.isShowContent
        binding.quietSwitch.isChecked = state.isQuietAtNight
        // The branch order sets priority. If isConfigured is false, the unavailable text wins even
        // when problem is SAVE. If no branch applies, the result is null and the notice is hidden.
        val message = when {
            !state.isConfigured -> getString(R.string.notifications_unavailable)
            state.problem == NotificationSettingsState.SettingsProblem.LOAD -> getString(R.string.notifications_load_failed)
            state.problem == NotificationSettingsState.SettingsProblem.SAVE -> getString(R.string.notifications_save_failed)
            else -> null
        }
        binding.notice.visibility = if (message == null) View.GONE else View.VISIBLE
        // Text is set only when the notice is shown, so a hidden notice keeps its last message.
        if (message != null) binding.notice.setMessage(message)
        rendering = false
    }
}
