package com.calvara.app.feature.membership.ui

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.calvara.app.appContainer
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.collectWhenStarted
import com.calvara.app.databinding.FragmentRelinkBinding

/** Re-links a membership by roll number; the window is kept out of screenshots while the screen is shown. */
class RelinkFragment : BaseBindingFragment<FragmentRelinkBinding>(FragmentRelinkBinding::inflate) {

    private val viewModel by viewModels<RelinkViewModel> {
        // The container is read when the factory is first built, so the initializer below never
        // touches the fragment.
        val container = appContainer
        viewModelFactory {
            initializer { RelinkViewModel(container) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.mainButton.setOnClickListener { viewModel.lodgeLostRequest() }
        collectWhenStarted(viewModel.uiState, ::render)
    }

    private fun render(state: RelinkUiState) {
        binding.progress.isVisible = state.busy
        // The button stays disabled while busy, so a second tap cannot lodge a duplicate request.
        binding.mainButton.isEnabled = !state.busy
    }

    override fun onResume() {
        super.onResume()
        // FLAG_SECURE is set on the shared activity window, so it is added on resume and removed
        // on pause to cover only the time this screen is in front.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onPause() {
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onPause()
    }
}
