package com.calvara.app.feature.safetycircle.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.calvara.app.R
import com.calvara.app.appContainer
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.collectWhenStarted
import com.calvara.app.databinding.FragmentCircleSosBinding

/**
 * A circle member's view of a single alert: its status, the last known
 * location and buttons to call the emergency number or the member.
 */
internal class CircleSosFragment : BaseBindingFragment<FragmentCircleSosBinding>(FragmentCircleSosBinding::inflate) {

    private val viewModel: AlertViewModel by viewModels { appContainer.viewModelFactory }

    /**
     * Watching runs only between resume and pause, so alert updates are followed only while the
     * screen is in front.
     */
    override fun onResume() {
        super.onResume()
        viewModel.startWatching(requireArguments().getLong(ARG_EMERGENCY_ID))
        // The screen key carries the emergency id, so each alert is told apart.
        appContainer.screenResolver.set("circle-sos-${requireArguments().getLong(ARG_EMERGENCY_ID)}")
    }

    override fun onPause() {
        viewModel.stopWatching()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.call112Button.setOnClickListener { dialNumber(getString(R.string.emergency_number)) }
        collectWhenStarted(viewModel.state, ::render)
    }

    private fun render(state: CircleSosState) {
        // The spinner shows only until a member first loads; later reloads keep the content on
        // screen.
        binding.progress.isVisible = state.isLoading && state.member == null
        binding.notice.state = noticeState(state, onRetry = { viewModel.retry() })

        val member = state.member
        if (member == null) {
            // An alert that has ended and can no longer be loaded closes the screen.
            if (state.terminalUnavailable) requireActivity().finish()
            return
        }
        binding.sosTitle.text = getString(R.string.circle_sos_title, member.name)
        binding.sosStatus.text = getString(member.status.labelRes())
        binding.sosStarted.text = member.startedAt?.let {
            getString(R.string.sos_started, InstantFormat.timeAgo(requireContext(), it))
        }.orEmpty()
        binding.sosLate.isVisible = member.isStale

        val point = state.locationPoint
        binding.locationLine.text = when {
            point == null -> getString(R.string.circle_sos_no_location)
            state.locationArea != null -> getString(
                if (point.fresh) R.string.sos_location_fresh else R.string.sos_location_last_known,
                state.locationArea,
            )
            else -> getString(R.string.sos_location_fallback)
        }

        val hasLocation = point != null
        binding.mapButton.isEnabled = hasLocation
        binding.mapButton.text = getString(
            if (hasLocation) R.string.sos_view_on_map else R.string.sos_map_waiting,
        )
        // Each render sets a new listener, so the click uses the point and member from the latest
        // state.
        binding.mapButton.setOnClickListener {
            if (point != null) {
                findNavController().navigate(
                    CircleSosFragmentDirections.actionCircleSosFragmentToCirclePointFragment(
                        lat = point.lat.toFloat(),
                        lng = point.lng.toFloat(),
                        accuracyM = point.accuracyM?.toFloat() ?: -1f,
                        capturedAt = point.capturedAtMillis ?: 0L,
                        fresh = point.fresh,
                        member = member.name,
                        area = state.locationArea,
                    ),
                )
            }
        }

        val phone = member.calleePhone
        // With no phone the button is hidden, so any earlier listener can't be reached.
        binding.callButton.isVisible = phone != null
        if (phone != null) {
            binding.callButton.setOnClickListener { dialNumber(phone) }
        }
    }

    /** Opens the dialer pre-filled with [number]; a failure to start it is ignored. */
    fun dialNumber(number: String) {
        // Failures are swallowed, so a device with no dialer leaves the screen as it is.
        runCatching {
            // ACTION_DIAL only opens the dialer, so no call permission is needed; fromParts
            // encodes the number as the scheme-specific part.
            startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)))
        }
    }

    companion object {
        const val ARG_EMERGENCY_ID = "emergencyId"
    }
}
