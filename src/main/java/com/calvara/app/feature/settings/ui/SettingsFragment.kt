package com.calvara.app.feature.settings.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.calvara.app.AppResources
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.menu.MenuAdapter
import com.calvara.app.core.ui.menu.MenuItem2
import com.calvara.app.feature.safety.ui.SafetyNavAction
import androidx.navigation.fragment.findNavController
import app.ui.binding.SettingsBinding

/**
 * Settings entry screen: Account, Safety, Privacy and Application sections,
 * each row opening its own screen.
 */
class SettingsFragment : BaseBindingFragment<SettingsBinding>(
    SettingsBinding::inflate,
) {
    /**
     * A new adapter is built each time the view is created, so a recreated view gets the full list
     * again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val navController = findNavController()
        // Headers and rows show in list order. Each SafetyNavAction gets the same controller and
        // its own number from 5 to 11. The permissions row instead opens this app's details page in
        // system settings (ProducerTask kind 5's body; ProducerTask stays out of the build).
        binding.settingsList.adapter = MenuAdapter(
            listOf(
                MenuItem2.Header(AppResources.Strings.settings_section_account),
                MenuItem2.Row(
                    AppResources.Strings.settings_account,
                    onClick = SafetyNavAction(navController, 5),
                ),
                MenuItem2.Header(AppResources.Strings.settings_section_safety),
                MenuItem2.Row(
                    AppResources.Strings.settings_safety_circle,
                    onClick = SafetyNavAction(navController, 6),
                ),
                MenuItem2.Row(
                    AppResources.Strings.settings_emergency_history,
                    onClick = SafetyNavAction(navController, 7),
                ),
                MenuItem2.Header(AppResources.Strings.settings_section_privacy),
                MenuItem2.Row(
                    AppResources.Strings.settings_privacy_policy,
                    onClick = SafetyNavAction(navController, 8),
                ),
                MenuItem2.Row(
                    AppResources.Strings.settings_app_permissions,
                    onClick = {
                        val uri = Uri.fromParts("package", requireContext().packageName, null)
                        try {
                            startActivity(Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri))
                        } catch (e: ActivityNotFoundException) {
                            // Without an app details page, the general settings screen opens instead.
                            runCatching { startActivity(Intent("android.settings.SETTINGS")) }
                        }
                    },
                ),
                MenuItem2.Row(
                    AppResources.Strings.settings_notifications_in_irl,
                    onClick = SafetyNavAction(navController, 9),
                ),
                MenuItem2.Header(AppResources.Strings.settings_section_application),
                MenuItem2.Row(
                    AppResources.Strings.settings_about,
                    onClick = SafetyNavAction(navController, 10),
                ),
                MenuItem2.Row(
                    AppResources.Strings.settings_terms,
                    onClick = SafetyNavAction(navController, 11),
                ),
            ),
        )
    }
}
