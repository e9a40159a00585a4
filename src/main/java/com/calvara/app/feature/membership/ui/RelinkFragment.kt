/*
 * Builds the relink view model from the app container's membership repository and pending
 * verification, wires the main button, and hands each UI state to RelinkStateBinder once started;
 * FLAG_SECURE is held only while resumed.
 */
package com.calvara.app.feature.membership.ui

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.calvara.app.appContainer
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.collectWhenStarted
import app.ui.binding.RelinkBinding as FragmentRelinkBinding

/** Re-links a membership by roll number; the window is kept out of screenshots while the screen is shown. */
class RelinkFragment : BaseBindingFragment<FragmentRelinkBinding>(FragmentRelinkBinding::inflate) {

    /**
     * The factory block runs on first access of viewModel, so the container is read then rather
     * than when the fragment is constructed.
     */
    val viewModel by viewModels<RelinkViewModel> {
        val container = appContainer()
        viewModelFactory {
            initializer { RelinkViewModel(container.membershipRepository, container.pendingVerification) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.mainButton.setOnClickListener(MembershipClickListener(this, 7))
        collectWhenStarted(viewModel.uiState) { RelinkStateBinder(it) }
    }

    override fun onResume() {
        super.onResume()
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onPause() {
        // Clearing the flag before super.onPause means later screens in the same activity window
        // are not left secure.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onPause()
    }
}
