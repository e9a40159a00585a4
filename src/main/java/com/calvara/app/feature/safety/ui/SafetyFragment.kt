/*
 * The safety hub screen, with an SOS tile, a list of feature tiles, a status card fed by the
 * activity-scoped SessionStatusViewModel, and readiness rows fed by ReadyViewModel. Permission
 * state flows one way: onResume and each permission result call refreshPermissions, which reads
 * current grants and pushes them to ReadyViewModel, which rebuilds the rows. Taps on ready rows
 * come back through onItemClick into handleAction, which navigates or starts a location or
 * notification request. askedNotifications, held only in this fragment instance, tells a first
 * notification request apart from a later tap after the system has stopped showing its dialog.
 */
package com.calvara.app.feature.safety.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.calvara.app.R
import com.calvara.app.core.permissions.NotificationPermission
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.LocationPermissionRequester
import com.calvara.app.core.ui.StaggeredFadeIn
import com.calvara.app.core.ui.collectWhenStarted
import com.calvara.app.core.ui.components.FeatureItem
import com.calvara.app.core.ui.components.FeatureRowAdapter
import app.ui.binding.PreviewBinding as FragmentSafetyBinding
import androidx.lifecycle.ViewModelProvider

class SafetyFragment : BaseBindingFragment<FragmentSafetyBinding>(FragmentSafetyBinding::inflate) {

    /**
     * Activity scope lets this status instance outlive the fragment and be shared within the
     * activity.
     */
    private val session: SessionStatusViewModel by activityViewModels { SafetyFragmentFactory(this, 1)() as ViewModelProvider.Factory }
    /**
     * Fragment scope, so rows and permission snapshots are tied to this screen.
     */
    private val ready: ReadyViewModel by viewModels { SafetyFragmentFactory(this, 2)() as ViewModelProvider.Factory }
    /**
     * Kept in memory only, so after the fragment is recreated the next tap starts from the system
     * request again.
     */
    private var askedNotifications = false

    private val locationAsk = LocationPermissionRequester(this, SafetyFragmentCallback(this, 1))
    /**
     * Registering in a property initializer satisfies the Activity Result rule that launchers
     * exist before the fragment starts. The result is ignored and grants are re-read instead.
     */
    private val notificationAsk = registerForActivityResult(ActivityResultContracts.RequestPermission()) { refreshPermissions() }

    override fun onResume() {
        super.onResume()
        session.onScreenVisible()
        // Re-reading grants on each resume picks up changes made in system settings while the app
        // was in the background.
        refreshPermissions()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.sosTile.setOnClickListener { showSosPrompt() }
        val nav = findNavController()
        // The last tile exists only on API 33 and above, and filterNotNull removes the null
        // otherwise, giving five or six tiles.
        binding.featureList.adapter = FeatureRowAdapter(
            listOf(
                FeatureItem(R.drawable.ic_route,
                    R.string.feature_safe_walk_title,
                    R.string.safety_hub_walk_description) { nav.navigate(R.id.safeWalkFragment) },
                FeatureItem(R.drawable.ic_group,
                    R.string.feature_safety_circle_title,
                    R.string.feature_safety_circle_description) { nav.navigate(R.id.safetyCircleFragment) },
                FeatureItem(R.drawable.ic_group,
                    R.string.feature_circles_title,
                    R.string.feature_circles_description) { nav.navigate(R.id.circlesFragment) },
                FeatureItem(R.drawable.ic_history,
                    R.string.feature_emergency_history_title,
                    R.string.feature_emergency_history_description) { nav.navigate(R.id.emergencyHistoryFragment) },
                FeatureItem(R.drawable.ic_tune,
                    R.string.feature_safety_settings_title,
                    R.string.feature_safety_settings_description) { nav.navigate(R.id.action_safety_to_settings) },
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) FeatureItem(R.drawable.ic_siren,
                    R.string.safety_hub_tile_title,
                    R.string.safety_hub_tile_description
                ) { SafetyFragmentFactory(this, 0)() } else null,
            ).filterNotNull(),
        )

        collectWhenStarted(session.status, ::renderStatus)
        collectWhenStarted(ready.rows, ::renderReady)

        // Stagger-fade the sections in on first open. Skipped on recreate so
        // rotation / process restore doesn't re-animate already-visible views.
        if (savedInstanceState == null) {
            StaggeredFadeIn.animateFadeIn(
                listOf(binding.headerBlock, binding.statusCard, binding.sosTile, binding.featureList),
                0L,
                45L,
            )
        }
    }

    /**
     * A fresh sheet is built on each tap, and its two callbacks either dial or open the emergency
     * screen.
     */
    private fun showSosPrompt() {
        val dialog = SafetySosBottomSheetFragment()
        dialog.onCall911 = { dial911() }
        dialog.onStartAlert = { findNavController().navigate(R.id.emergencyFragment) }
        dialog.show(childFragmentManager, CalvaRaTags.SOS_PROMPT)
    }

    private fun dial911() = startActivity(com.calvara.app.util.SafeIntents.dialEmergency(requireContext()))

    private fun renderReady(rows: List<ReadyRow>) {
        ReadyListRenderer(this)(rows)
    }

    /**
     * On devices below API 33, ASK_NOTIFICATIONS does nothing, because there is no runtime
     * notification permission to request there.
     */
    internal fun handleAction(action: OnboardingStep) {
        when (action) {
            OnboardingStep.OPEN_SAFETY_CIRCLE -> findNavController().navigate(R.id.safetyCircleFragment)
            OnboardingStep.ASK_LOCATION -> locationAsk.launchRequest()
            OnboardingStep.ASK_NOTIFICATIONS -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (NotificationPermission.isGranted(requireContext())) {
                        // Already granted, so only the rows need updating.
                        refreshPermissions()
                    } else {
                        // Asked before and no rationale anymore: the system dialog won't show, so open app settings.
                        val permanentlyDenied = askedNotifications && !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
                        askedNotifications = true
                        if (permanentlyDenied) {
                            // Opens this package's details page in system settings, and the new
                            // grant is read in onResume on return.
                            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null)))
                        } else {
                            notificationAsk.launch(Manifest.permission.POST_NOTIFICATIONS)
                        }
                    }
                }
            }
        }
    }

    internal fun refreshPermissions() {
        val context = requireContext()
        // Either fine or coarse location counts as granted.
        val location = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val notifications = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        } else {
            // Null rather than false, so rows can tell that the permission does not apply on this
            // platform from a denial.
            null
        }
        ready.updatePermissions(location, notifications)
    }

    private fun renderStatus(status: SafetyScreenState) {
        SafetyFragmentCallback(this, 0)(status)
    }

    companion object {
        /** A ready-row action button was tapped. */
        @JvmStatic
        fun onItemClick(action: OnboardingStep, fragment: SafetyFragment) = fragment.handleAction(action)
    }
}
