package com.calvara.app.feature.safetycircle.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.calvara.app.R
import com.calvara.app.appContainer
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.collectWhenStarted
import app.ui.binding.SosBinding

/**
 * A circle member's view of a single alert: its status, the last known
 * location and buttons to call the emergency number or the member.
 */
internal class CircleSosFragment : BaseBindingFragment<SosBinding>(SosBinding::inflate) {

    private val viewModel: AlertViewModel by viewModels { NavigationAction(0, this)() as ViewModelProvider.Factory }

    /**
     * Watching runs only between resume and pause, so alert updates are followed only while the
     * screen is in front.
     */
    override fun onResume() {
        super.onResume()
        viewModel.startWatching(requireArguments().getLong(ARG_EMERGENCY_ID))
        // The screen key carries the emergency id, so each alert is told apart.
        appContainer().pushTray.storeToken("circle-sos-${requireArguments().getLong(ARG_EMERGENCY_ID)}")
    }

    override fun onPause() {
        viewModel.stopWatching()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.call112Button.setOnClickListener { dialNumber(getString(R.string.emergency_number)) }
        collectWhenStarted(viewModel.state) { render(it) }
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
