/*
 * Runs the safe walk screen: it fills a chip group with check-in durations from
 * CheckInPolicy.CHOICES, wires seven buttons to one click listener class told apart by an index,
 * and shows the view model's uiState by toggling four panels. A loop repaints the current state
 * every 15 seconds while the view is started, so that time-dependent text stays current. start
 * reads the checked chip's minutes and label before calling the view model, and shareStatus builds
 * a plain-text note from the app container's safe walk state and opens a chooser.
 */
package com.calvara.app.feature.safewalk.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.chip.Chip
import com.google.android.material.snackbar.Snackbar
import com.calvara.app.R
import com.calvara.app.appContainer
import com.calvara.app.core.ui.appViewModelFactory
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.collectWhenStarted
import com.calvara.app.core.ui.errorMessage
import app.ui.binding.ActiveSessionBinding
import com.calvara.app.feature.emergency.ui.TimeFormatter
import app.journey.CheckInPolicy
import app.journey.JourneyStatus
import app.journey.Phase
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.calvara.app.core.permissions.NotificationPermission

/**
 * Screen for setting up, following and ending a safe walk.
 */
class SafeWalkFragment : BaseBindingFragment<ActiveSessionBinding>(ActiveSessionBinding::inflate) {

  /**
   * Scoped to this fragment and built through appViewModelFactory.
   */
  val viewModel: SafeWalkViewModel by viewModels { appViewModelFactory() }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Pre-fills the destination label passed in the arguments on first creation.
    val handedOffLabel = arguments?.getString(ARG_DESTINATION_LABEL)
    // Applied only when there is no saved state, so a recreated screen keeps the text the view
    // restored instead of the argument; a label longer than 100 characters is cut to its first
    // 100.
    if (savedInstanceState == null && !handedOffLabel.isNullOrBlank()) {
      binding.labelInput.setText(handedOffLabel.take(100))
    }

    CheckInPolicy
      .CHOICES
      .forEach { minutes ->
        binding.minutesGroup.addView(
          Chip(requireContext()).apply {
            // The generated id lets checkedChipId find this chip in start, and the tag carries the
            // Int minutes read back there.
            id = View.generateViewId()
            tag = minutes
            text = getString(R.string.omw_minutes, minutes)
            isCheckable = true
            // 20 minutes starts checked; start also falls back to 20 when nothing is checked or
            // the tag isn't an Int.
            isChecked = minutes == 20
          },
        )
      }

    // Every button gets its own SafeWalkClickListener built with this fragment and a distinct
    // index from 0 to 6.
    binding.startButton.setOnClickListener(SafeWalkClickListener(this, 0))
    binding.moreTimeButton.setOnClickListener(SafeWalkClickListener(this, 1))
    binding.thereButton.setOnClickListener(SafeWalkClickListener(this, 2))
    binding.tellButton.setOnClickListener(SafeWalkClickListener(this, 3))
    binding.endedTellButton.setOnClickListener(SafeWalkClickListener(this, 4))
    binding.cancelButton.setOnClickListener(SafeWalkClickListener(this, 5))
    binding.doneButton.setOnClickListener(SafeWalkClickListener(this, 6))

    collectWhenStarted(viewModel.uiState) { state -> render(state) }
    // A false value is ignored, so a snackbar only shows for a true emission.
    collectWhenStarted(viewModel.sessionExpired) {
      if (!it) return@collectWhenStarted
      Snackbar
        .make(binding.root, getString(R.string.error_session_expired), Snackbar.LENGTH_LONG)
        .show()
    }

    // Re-renders on a timer so time-dependent text stays current while the state is unchanged.
    viewLifecycleOwner.lifecycleScope.launch {
      // repeatOnLifecycle cancels this endless loop when the view drops below STARTED and starts
      // it again on the next start, so it never runs in the background.
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        while (true) {
          render(viewModel.uiState.value)
          delay(REFRESH_MILLIS)
        }
      }
    }
  }

  private fun start() {
    // With no chip checked, the id lookup yields null and the minutes fall back to 20.
    val timer = binding.minutesGroup.findViewById<View>(binding.minutesGroup.checkedChipId)
    val minutes = (timer?.tag as? Int) ?: 20
    val text = binding.labelInput.text?.toString()
    // A blank label is sent as null rather than as an empty string.
    viewModel.onStartClicked(text?.takeIf(String::isNotBlank), minutes)
  }

  private fun render(state: UiState) {
    binding.loadingPanel.isVisible = state == UiState.Loading
    binding.setupPanel.isVisible = state is UiState.Setup
    binding.activePanel.isVisible = state is UiState.Active
    binding.endedPanel.isVisible = state is UiState.Ended

    when (state) {
      is UiState.Setup -> {
        // Disabled while a start is in progress, so a second tap can't send another request.
        binding.startButton.isEnabled = !state.isStarting
        val error = state.failure
        binding.setupError.isVisible = error != null
        // The message is set only when there is a failure; without one the view is just hidden.
        if (error != null) binding.setupError.setMessage(error.errorMessage(requireContext()))
      }
      is UiState.Active -> {
        val walk = state.walk
        binding.activeTitle.text =
          walk.journey
            ?.destinationLabel
            ?.let { getString(R.string.omw_active_to, it) }
            ?: getString(R.string.omw_active_title)

        val due = walk.localDueAt
        binding.reminderLine.text =
          when {
            due == null -> ""
            // With a due time, a MISSED or NO_RESPONSE phase asks whether the user is there yet
            // instead of showing the reminder time.
            walk.phase == Phase.MISSED || walk.phase == Phase.NO_RESPONSE ->
              getString(R.string.omw_there_yet)
            else -> getString(R.string.omw_reminder_at, TimeFormatter.formatTime(due))
          }

        // For example, pendingSync of 2 shows the line even when restoredOffline is false.
        val showSync = walk.pendingSync > 0 || walk.restoredOffline
        binding.syncLine.isVisible = showSync
        binding.syncLine.text = getString(R.string.omw_not_synced)

        // Checked on every render, including the timed ones, so a permission granted in settings
        // shows up within 15 seconds.
        binding.notificationsNotice.isVisible = !NotificationPermission.isGranted(requireContext())
      }
      is UiState.Ended -> {
        binding.endedTitle.setText(
          when (state.status) {
            // Any status other than COMPLETED or EMERGENCY shows the cancelled text.
            JourneyStatus.COMPLETED -> R.string.omw_ended_there
            JourneyStatus.EMERGENCY -> R.string.omw_ended_sos
            else -> R.string.omw_ended_cancelled
          },
        )
      }
      UiState.Loading -> Unit
    }

    // Only shown after a completed walk.
    binding.endedTellButton.isVisible =
      state is UiState.Ended && state.status == JourneyStatus.COMPLETED
  }

  /**
   * Opens a share sheet with a short note about the walk for someone else.
   */
  fun shareStatus(arrived: Boolean) {
    val container = appContainer()
    // Reads the shared safe walk state straight from the app container, not from uiState.
    val current = container.safeWalk.state.value
    val label =
      if (arrived) viewModel.lastLabel else current.journey?.destinationLabel
    val body =
      when {
        arrived && label != null -> getString(R.string.omw_note_there_to, label)
        arrived -> getString(R.string.omw_note_there)
        else -> {
          // With no due time, the note is still built with an empty time.
          val time = current.localDueAt?.let { TimeFormatter.formatTime(it) }
          if (label != null) {
            getString(R.string.omw_note_going_to, label, time.orEmpty())
          } else {
            getString(R.string.omw_note_going, time.orEmpty())
          }
        }
      }
    val intent =
      Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, body)
    startActivity(Intent.createChooser(intent, getString(R.string.omw_let_someone_know)))
  }

  companion object {
    /**
     * The argument key that onViewCreated reads for the pre-filled label.
     */
    const val ARG_DESTINATION_LABEL = "destinationLabel"

    /**
     * Delay between the timed repaints in onViewCreated.
     */
    private const val REFRESH_MILLIS = 15_000L
  }
}
