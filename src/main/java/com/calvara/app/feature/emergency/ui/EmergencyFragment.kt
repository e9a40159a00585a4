/*
 * Drives the emergency screen: it collects the view model's screen state, shows the single panel
 * that matches it and fills that panel, while separate collectors redraw the circle card, the
 * location card and the sign-in notices. renderLocation turns the location-sharing state into a
 * card, with a message chosen by priority, detail lines, hints and a permission or settings
 * action, and it also triggers the automatic permission request and informs the tracking-service
 * starter. renderCircle rebuilds the circle list from the current alert state. Button taps go to
 * EmergencyFragmentClickListener with an integer code, and alert polling is started in onResume
 * and stopped in onPause.
 */
package com.calvara.app.feature.emergency.ui

import app.alerts.CircleAlertStatus
import app.alerts.AlertsMode
import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.ui.binding.SafetyPanelBinding as FragmentEmergencyBinding
import com.calvara.app.R
import com.calvara.app.appContainer
import com.calvara.app.core.device.BatteryOptimizationMode
import com.calvara.app.core.location.LocationAccuracy
import com.calvara.app.core.location.PermissionsConfig
import com.calvara.app.core.tracking.NotificationPermissionRequester
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.collectWhenStarted
import com.calvara.app.core.ui.errorMessage
import com.calvara.app.core.ui.showOtpDialog
import com.calvara.app.feature.emergency.domain.EmergencyStatus
import com.calvara.app.core.location.LocationPrecision
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.feature.emergency.location.LocationSharingStatus
import app.contact.SafetyContact
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Holds the emergency screen's view logic; the binding comes from BaseBindingFragment and the view
 * model from the viewModels delegate.
 */
class EmergencyFragment : BaseBindingFragment<FragmentEmergencyBinding>(FragmentEmergencyBinding::inflate) {
    /**
     * Set once accessibility focus has been moved to the cancel button during the current
     * countdown; it is cleared by any non-countdown state.
     */
    private var cancelFocused = false
    /**
     * The end-code dialog that is open right now, or null; it keeps repeated Active emissions from
     * stacking more dialogs.
     */
    private var endCodeDialog: AlertDialog? = null

    /**
     * Created lazily on first access and kept across configuration changes, so every collector
     * below shares one instance.
     */
    val viewModel: EmergencyViewModel by viewModels {
        // The factory's result is cast to EmergencyViewModel, so any other type would throw
        // ClassCastException on first access.
        viewModelFactory { initializer { EmergencyActionFactory(0, appContainer())(null) as EmergencyViewModel } }
    }

    /**
     * Built as a field so it exists before the fragment starts; its callback only tells the view
     * model that the notification prompt was handled.
     */
    private val serviceStarter = NotificationPermissionRequester(this) { viewModel.consumeNotificationPrompt() }
    /**
     * Registered in a field initializer because AndroidX requires result launchers to be
     * registered before the fragment reaches STARTED; results go to LocationPermissionCallback.
     */
    private val locationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), LocationPermissionCallback(this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each button gets its own listener instance, told apart only by the integer passed with
        // this fragment.
        binding.startButton.setOnClickListener(EmergencyFragmentClickListener(this, 11))
        binding.cancelCountdownButton.setOnClickListener(EmergencyFragmentClickListener(this, 13))
        binding.safeButton.setOnClickListener(EmergencyFragmentClickListener(this, 0))
        binding.falseAlarmButton.setOnClickListener(EmergencyFragmentClickListener(this, 1))
        binding.retryButton.setOnClickListener(EmergencyFragmentClickListener(this, 2))
        binding.dismissFailureButton.setOnClickListener(EmergencyFragmentClickListener(this, 3))
        binding.doneButton.setOnClickListener(EmergencyFragmentClickListener(this, 4))
        binding.historyButton.setOnClickListener(EmergencyFragmentClickListener(this, 5))
        binding.callEmergencyButton.setOnClickListener(EmergencyFragmentClickListener(this, 6))
        binding.failedCallButton.setOnClickListener(EmergencyFragmentClickListener(this, 7))
        // True only on a first creation with the argument set, so a recreated fragment with saved
        // state does not start the countdown again.
        var autoStartPending = savedInstanceState == null && arguments?.getBoolean(ARG_AUTO_START) == true
        collectWhenStarted(viewModel.uiState) { state ->
            // The automatic start is consumed by the first state after loading.
            if (autoStartPending && state != EmergencyScreenState.Loading) {
                autoStartPending = false
                if (state == EmergencyScreenState.Idle) {
                    viewModel.startCountdown()
                }
            }
            // The when has no else branch, so adding a new screen state fails to compile until a
            // panel is chosen for it.
            val shownPanel: ViewGroup = when (state) {
                EmergencyScreenState.Loading -> binding.loadingPanel
                EmergencyScreenState.Idle -> binding.idlePanel
                is EmergencyScreenState.Countdown -> binding.countdownPanel
                EmergencyScreenState.Starting -> binding.startingPanel
                is EmergencyScreenState.Active -> binding.activePanel
                is EmergencyScreenState.Ended -> binding.endedPanel
                is EmergencyScreenState.StartFailed -> binding.failedPanel
            }
            // Every panel except the chosen one is hidden, so exactly one panel is visible after
            // each emission.
            for (panel in listOf<ViewGroup>(
                binding.loadingPanel,
                binding.idlePanel,
                binding.countdownPanel,
                binding.startingPanel,
                binding.activePanel,
                binding.endedPanel,
                binding.failedPanel,
            )) {
                panel.isVisible = panel == shownPanel
            }
            // Keeps the display awake only while the countdown runs or an emergency is active.
            binding.root.keepScreenOn = state is EmergencyScreenState.Countdown || state is EmergencyScreenState.Active
            // Clearing the flag here lets the next countdown move focus to the cancel button
            // again.
            if (state !is EmergencyScreenState.Countdown) {
                cancelFocused = false
            }
            when (state) {
                is EmergencyScreenState.Countdown -> {
                    val secondsLeft = state.secondsRemaining
                    binding.countdownNumber.text = secondsLeft.toString()
                    // The description includes the seconds so screen readers announce the
                    // remaining time, for example 5 seconds left when secondsRemaining is 5.
                    binding.countdownNumber.contentDescription = getString(R.string.cd_countdown_seconds, secondsLeft)
                    // Move accessibility focus to the cancel button once per countdown.
                    if (!cancelFocused) {
                        cancelFocused = true
                        binding.cancelCountdownButton.contentDescription = getString(R.string.cd_countdown_cancel)
                        // Posting defers the focus event until the queued layout has run, so it is
                        // sent after the countdown panel has become visible.
                        binding.cancelCountdownButton.post {
                            binding.cancelCountdownButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                        }
                    }
                }
                is EmergencyScreenState.Active -> {
                    binding.activeStartedAt.text = getString(
                        R.string.emergency_started_at,
                        TimeFormatter.formatDateTime(state.event.startedAt),
                    )
                    binding.restoredOfflineNotice.isVisible = state.restoredOffline
                    // The session expiry is read once per state emission and not observed. This
                    // notice changes only when uiState emits again.
                    val needsSignIn = viewModel.sessionExpired.value
                    binding.restoredOfflineNotice.setMessage(
                        getString(
                            if (needsSignIn) R.string.emergency_restored_sign_in
                            else R.string.emergency_restored_offline
                        )
                    )
                    // The notice shows while the event id is not valid on the server; its text
                    // depends on whether the server refused the record.
                    binding.notOnServerNotice.isVisible = state.hasInvalidEventId()
                    binding.notOnServerNotice.setMessage(
                        getString(
                            if (state.recordRefused) R.string.emergency_not_on_server_refused
                            else R.string.emergency_not_on_server_yet
                        )
                    )
                    renderCircle(state)
                    // While an end request is running the progress shows and both end buttons are
                    // disabled, which blocks a second end request.
                    binding.endProgress.isVisible = state.isEnding
                    binding.safeButton.isEnabled = !state.isEnding
                    binding.falseAlarmButton.isEnabled = !state.isEnding
                    val error = state.failure
                    binding.activeErrorNotice.isVisible = error != null
                    if (error != null) {
                        binding.activeErrorNotice.setMessage(error.errorMessage(requireContext()))
                    }
                    val confirmation = state.codeRequest
                    // All three checks are needed: both code fields must be set and no dialog may
                    // be open; the last lambda clears endCodeDialog on close, so a later emission
                    // can open it again.
                    if (state.codeNeededFor != null && confirmation != null && endCodeDialog == null) {
                        endCodeDialog = showOtpDialog(
                            R.string.emergency_end_elsewhere_title,
                            R.string.emergency_end_elsewhere_message,
                            R.string.emergency_end_elsewhere_action,
                            confirmation,
                            viewModel::confirmChoice,
                            viewModel::resendCode,
                            viewModel::dismissConfirmation,
                        ) { endCodeDialog = null }
                    }
                }
                is EmergencyScreenState.Ended -> {
                    // An ended emergency can still have open alerts, so the tell-OK button is
                    // rechecked here.
                    updateTellOkVisibility()
                    val resolved = state.event.status == EmergencyStatus.RESOLVED
                    binding.endedTitle.setText(
                        if (resolved) R.string.emergency_ended_resolved_title
                        else R.string.emergency_ended_cancelled_title
                    )
                    // The first true branch wins; for example an event not ended elsewhere, with
                    // unsent data, a valid session and a cancelled status picks the unsent
                    // cancelled message.
                    binding.endedMessage.setText(
                        when {
                            state.event.endedElsewhere -> R.string.emergency_ended_elsewhere_message
                            state.unsent != null && viewModel.sessionExpired.value ->
                                if (resolved) R.string.emergency_ended_unsent_sign_in_resolved
                                else R.string.emergency_ended_unsent_sign_in_cancelled
                            state.unsent != null && resolved -> R.string.emergency_ended_unsent_resolved
                            state.unsent != null -> R.string.emergency_ended_unsent_cancelled
                            resolved -> R.string.emergency_ended_resolved_message
                            else -> R.string.emergency_ended_cancelled_message
                        }
                    )
                }
                is EmergencyScreenState.StartFailed -> {
                    binding.failedMessage.text = state.failure.errorMessage(requireContext())
                }
                else -> Unit
            }
            // The location card is redrawn after every state change because renderLocation does
            // nothing unless the state is Active.
            renderLocation(viewModel.locationUi.value)
        }
        // Alert-state, server-alert and session-expiry changes each go to EmergencyCallbacks with
        // their own integer code.
        collectWhenStarted(viewModel.circleAlertState, EmergencyCallbacks(this, 0))
        collectWhenStarted(viewModel.serverAlerts, EmergencyCallbacks(this, 1))
        binding.tellOkButton.setOnClickListener(EmergencyFragmentClickListener(this, 12))
        // Location updates also redraw the card between screen-state emissions.
        collectWhenStarted(viewModel.locationUi, ::renderLocation)
        collectWhenStarted(viewModel.sessionExpired, EmergencyCallbacks(this, 2))
    }

    override fun onResume() {
        super.onResume()
        // Alert updates run only while the screen is resumed; onPause stops them again.
        viewModel.startAlerts()
    }

    override fun onPause() {
        super.onPause()
        viewModel.stopAlerts()
        // Resets the tracking-service prompt request each time the screen pauses.
        serviceStarter.resetRequest()
    }

    /**
     * Builds a LocationCard from the sharing state, then writes its message, details, saved line,
     * hints and action button to the views; it may also launch the permission request and always
     * informs the service starter while active.
     */
    fun renderLocation(locationUi: EmergencyLocationUi) {
        // Both the state collector and the location collector call this, so outside the Active
        // state the location views keep whatever they showed last.
        if (viewModel.uiState.value !is EmergencyScreenState.Active) return
        val loc = locationUi.sharing
        val hasFix = loc.lastFix != null
        // The sharing state's own fields, under the names the card reads.
        val signedOut = loc.lastError == ErrorKind.UNAUTHORIZED
        // Any error other than UNAUTHORIZED and NO_CONNECTION counts as stopped uploads; a lost
        // connection is handled by the offline branch instead.
        val uploadsStopped = loc.lastError != null && !signedOut && loc.lastError != ErrorKind.NO_CONNECTION
        val trackingEnabled = loc.isActive
        // Branches are checked in order, so for example an UNAUTHORIZED error shows the signed-out
        // card even when the permission is also missing.
        val locationCard = when {
            signedOut -> LocationCard(R.string.location_card_signed_out, true)
            loc.status == LocationSharingStatus.PERMISSION_NEEDED &&
                locationUi.permissionBlocked -> LocationCard(
                R.string.location_card_permission_blocked,
                true,
                action = LocationPermissionAction.OPEN_APP_SETTINGS,
            )
            loc.status == LocationSharingStatus.PERMISSION_NEEDED -> LocationCard(
                R.string.location_card_permission_needed,
                true,
                action = LocationPermissionAction.ALLOW_LOCATION,
            )
            loc.status == LocationSharingStatus.SERVICES_UNAVAILABLE -> LocationCard(
                R.string.location_card_services_unavailable,
                true,
            )
            loc.status == LocationSharingStatus.LOCATION_DISABLED -> LocationCard(
                R.string.location_card_location_off,
                true,
                action = LocationPermissionAction.OPEN_LOCATION_SETTINGS,
            )
            uploadsStopped -> LocationCard(R.string.location_card_uploads_stopped, true)
            // Pending points while offline show the offline card ahead of the unavailable, saving
            // and saved cards.
            loc.pendingCount > 0 && !loc.isOnline -> LocationCard(R.string.location_card_offline, true)
            loc.status == LocationSharingStatus.UNAVAILABLE -> LocationCard(R.string.location_card_unavailable, true)
            loc.status == LocationSharingStatus.AVAILABLE && loc.pendingCount > 0 -> LocationCard(R.string.location_card_saving, false)
            loc.status == LocationSharingStatus.AVAILABLE -> LocationCard(R.string.location_card_saved, false)
            else -> LocationCard(R.string.location_card_searching, false)
        }.copy(
            showDetails = hasFix && !signedOut,
            showKeepAppOpenHint = trackingEnabled && !locationUi.backgroundTrackingActive,
            showApproximateHint = trackingEnabled && loc.precision == LocationPrecision.APPROXIMATE,
            showLowAccuracyHint = if (hasFix) {
                val accuracyMeters = loc.lastFix?.accuracyMeters
                // Accuracy classes from the fix radius: 25 m is GOOD, 80 m is FAIR, 150 m is POOR;
                // null, NaN or negative values are UNKNOWN, and only POOR turns the hint on.
                val accuracy = when {
                    accuracyMeters == null || accuracyMeters.isNaN() || accuracyMeters < 0f -> LocationAccuracy.UNKNOWN
                    accuracyMeters <= 30f -> LocationAccuracy.GOOD
                    accuracyMeters <= 100f -> LocationAccuracy.FAIR
                    else -> LocationAccuracy.POOR
                }
                accuracy == LocationAccuracy.POOR
            } else false,
            showRejectedHint = loc.droppedCount > 0,
            lastKnown = if (hasFix && !signedOut) {
                val fix = loc.lastFix
                val nowMillis = locationUi.nowMillis
                if (fix != null && nowMillis != null) {
                    // Age in whole seconds, clamped at zero when the fix time is ahead of now: now
                    // 1,000,000 ms with a fix at 880,000 ms gives 120 s.
                    val ageSeconds = ((nowMillis - fix.recordedAt.toEpochMilli()) / 1_000).coerceAtLeast(0L)
                    // Ages under a minute are not shown.
                    if (ageSeconds >= 60) LastKnownFix(fix.recordedAt, ageSeconds) else null
                } else null
            } else null,
        )
        // Warning styling follows the card that was picked, whatever message is finally shown.
        binding.locationNotice.setWarning(locationCard.isWarning)
        val activeScreen = viewModel.uiState.value as? EmergencyScreenState.Active
        // While the emergency is not on the server yet, "saving"/"saved" would be misleading.
        val messageRes = if (activeScreen != null && activeScreen.hasInvalidEventId() && locationCard.message in SAVING_MESSAGES) {
            R.string.location_card_waiting_for_server
        } else {
            locationCard.message
        }
        // A server-supplied message on the card takes precedence over the resource text.
        binding.locationNotice.setMessage(locationCard.serverMessage ?: getString(messageRes))
        val lastFix = locationUi.sharing.lastFix
        // Details are hidden when signed out or without a fix, but the text below is still
        // refreshed whenever a fix exists.
        binding.locationDetails.isVisible = locationCard.showDetails && lastFix != null
        if (lastFix != null) {
            // Locale.ROOT keeps a dot as the decimal separator on every device locale; five
            // decimals are printed.
            val latitude = String.format(Locale.ROOT, "%.5f", lastFix.latitude)
            val longitude = String.format(Locale.ROOT, "%.5f", lastFix.longitude)
            val accuracyMeters = lastFix.accuracyMeters
            var text = if (accuracyMeters != null) {
                getString(R.string.location_details, latitude, longitude, accuracyMeters.roundToInt())
            } else {
                getString(R.string.location_details_no_accuracy, latitude, longitude)
            }
            val lastKnown = locationCard.lastKnown
            if (lastKnown != null) {
                val recordedAt = TimeFormatter.formatTime(lastKnown.recordedAt)
                // At least one minute is shown; up to 119 minutes are given in minutes, longer
                // ages in whole hours, so 7,500 s gives 125 minutes and shows 2 hours.
                val minutes = (lastKnown.ageSeconds / 60).toInt().coerceAtLeast(1)
                val age = if (minutes < 120) {
                    resources.getQuantityString(R.plurals.location_age_minutes, minutes, minutes)
                } else {
                    val hours = minutes / 60
                    resources.getQuantityString(R.plurals.location_age_hours, hours, hours)
                }
                // The last-known line is placed above the coordinates.
                text = getString(R.string.location_last_known, recordedAt, age) + "\n" + text
            }
            binding.locationDetails.text = text
        }
        val savedLines = buildList {
            // The saved line appears while tracking is on or once an upload time exists; with
            // neither set, no line is added.
            if (trackingEnabled || loc.lastUpdated != null) {
                val savedAt = loc.lastUpdated
                add(
                    if (savedAt != null) getString(R.string.location_saved_at, TimeFormatter.formatTime(savedAt))
                    else getString(R.string.location_not_saved_yet)
                )
            }
            // The pending count is added after the saved line, and both are joined with a space.
            if (loc.pendingCount > 0) {
                add(
                    resources.getQuantityString(
                        R.plurals.location_pending_count,
                        loc.pendingCount,
                        loc.pendingCount,
                    )
                )
            }
        }
        // Hidden while the permission is missing, since the permission card replaces it.
        binding.locationSavedAt.isVisible = savedLines.isNotEmpty() &&
            loc.status != LocationSharingStatus.PERMISSION_NEEDED
        binding.locationSavedAt.text = savedLines.joinToString(" ")
        val hints = buildList {
            if (locationCard.showKeepAppOpenHint) add(getString(R.string.location_hint_keep_app_open))
            if (trackingEnabled) {
                val context = requireContext()
                // Any exception from the system services falls back to NONE, which adds no battery
                // hint.
                val batteryMode = runCatching {
                    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                    // isBackgroundRestricted exists only from API 28, so older devices are never
                    // treated as restricted.
                    val backgroundRestricted = Build.VERSION.SDK_INT >= 28 && activityManager.isBackgroundRestricted
                    val ignoringBatteryOptimizations = powerManager.isIgnoringBatteryOptimizations(context.packageName)
                    // A background restriction wins over an exemption from battery optimization.
                    when {
                        backgroundRestricted -> BatteryOptimizationMode.RESTRICTED
                        ignoringBatteryOptimizations -> BatteryOptimizationMode.NONE
                        else -> BatteryOptimizationMode.OPTIMIZED
                    }
                }.getOrDefault(BatteryOptimizationMode.NONE)
                if (batteryMode == BatteryOptimizationMode.RESTRICTED) {
                    add(getString(R.string.sos_hint_battery_restricted))
                }
            }
            if (locationCard.showApproximateHint) add(getString(R.string.location_hint_approximate))
            if (locationCard.showLowAccuracyHint) add(getString(R.string.location_hint_low_accuracy))
            if (locationCard.showRejectedHint) add(getString(R.string.location_hint_rejected))
        }
        // Each hint takes its own line, and the view hides when no hint applies.
        binding.locationHints.isVisible = hints.isNotEmpty()
        binding.locationHints.text = hints.joinToString("\n")
        binding.locationActionButton.isVisible = locationCard.action != null
        // The listener is replaced on every render and cleared when there is no action, so a tap
        // never runs an action from an earlier card.
        when (locationCard.action) {
            LocationPermissionAction.ALLOW_LOCATION -> {
                binding.locationActionButton.setText(R.string.action_allow_location)
                binding.locationActionButton.setOnClickListener(EmergencyFragmentClickListener(this, 8))
            }
            LocationPermissionAction.OPEN_APP_SETTINGS -> {
                binding.locationActionButton.setText(R.string.action_open_settings)
                binding.locationActionButton.setOnClickListener(EmergencyFragmentClickListener(this, 9))
            }
            LocationPermissionAction.OPEN_LOCATION_SETTINGS -> {
                binding.locationActionButton.setText(R.string.action_turn_on_location)
                binding.locationActionButton.setOnClickListener(EmergencyFragmentClickListener(this, 10))
            }
            null -> binding.locationActionButton.setOnClickListener(null)
        }
        val active = viewModel.uiState.value is EmergencyScreenState.Active
        // Ask for the location permission from the screen while an emergency is active.
        if (active &&
            loc.status == LocationSharingStatus.PERMISSION_NEEDED &&
            !locationUi.permissionBlocked &&
            !signedOut &&
            viewModel.consumeAutoLocationRequest()
        ) requestLocationPermission()
        // The starter is told the case id and tracking flags on every render while the emergency
        // is active.
        if (active) {
            serviceStarter.onTrackingRequested(
                loc.caseId,
                trackingEnabled,
                locationUi.backgroundTrackingActive,
            )
        }
    }

    /** "Tell my circle I'm OK" is useful only while an alert is open. */
    fun updateTellOkVisibility() {
        // Shown only when the view model reports at least one recipient still waiting for an
        // outcome.
        binding.tellOkButton.isVisible = viewModel.pendingOutcomeRecipients().isNotEmpty()
    }

    fun requestLocationPermission() {
        // Asks for the full permission set from PermissionsConfig; the result arrives in
        // LocationPermissionCallback.
        locationPermissionLauncher.launch(PermissionsConfig.getRequiredPermissions())
    }

    /** Redraw the circle card with fresh alerts without a new state emission. */
    fun refreshActiveState() {
        // Only Active redraws the circle card and only Ended rechecks the tell-OK button; other
        // states need neither.
        when (val screen = viewModel.uiState.value) {
            is EmergencyScreenState.Active -> renderCircle(screen)
            is EmergencyScreenState.Ended -> updateTellOkVisibility()
            else -> Unit
        }
    }

    /** Opens the emergency number in the dialer; shows a toast when no dialer is available. */
    fun dialEmergencyNumber() {
        val context = requireContext()
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + context.getString(R.string.emergency_number)))
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Without an app for the dial intent, a long toast is shown instead of a crash.
            Toast.makeText(
                requireContext(),
                R.string.dialer_unavailable,
                Toast.LENGTH_LONG,
            ).show()
        }
    }

    /**
     * Redraws the circle notice and member list from the current alert values instead of waiting
     * for a new screen state.
     */
    fun renderCircle(state: EmergencyScreenState.Active) {
        val circleState = viewModel.circleAlertState.value
        val alerts = viewModel.serverAlerts.value
        // Marks alerts as belonging to this emergency's event for the status mapper.
        val alertSource = CircleAlertStatus.Emergency(state.event.id)
        binding.circleNotice.setMessage(
            getString(
                when {
                    // An unreachable alert service takes precedence; otherwise the notice depends
                    // on whether alerts are set to ON.
                    alerts.unreachable -> R.string.emergency_circle_unreachable_notice
                    alerts.choice == AlertsMode.ON -> R.string.emergency_circle_auto_notice
                    else -> R.string.emergency_circle_manual_notice
                }
            )
        )
        // A fresh adapter is set on each call, so the list always shows the latest circle and
        // alert status.
        binding.circleList.adapter = MemberAdapter(
            state.circle,
            CircleStatusMapper(circleState, alertSource, alerts),
            ::textContact,
        )
        // Exactly one of the empty text and the list is visible.
        binding.circleEmpty.isVisible = state.circle.isEmpty()
        binding.circleList.isVisible = state.circle.isNotEmpty()
    }

    fun textContact(contact: SafetyContact) {
        // The started message goes to the messaging app; the text is recorded once it opened.
        EmergencySmsShareHandler(this)(contact)
    }

    /**
     * Argument key and message set shared by the screen's rendering code.
     */
    companion object {
        /** Argument that requests an automatic start once the screen reaches the idle state. */
        const val ARG_AUTO_START = "autoStart"

        /** Card messages that are replaced while the emergency is not on the server yet. */
        private val SAVING_MESSAGES = setOf(R.string.location_card_saving, R.string.location_card_saved)
    }
}
