package com.calvara.app.feature.replies.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.calvara.app.AppResources
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.appViewModelFactory
import com.calvara.app.core.ui.collectWhenStarted
import com.calvara.app.databinding.FragmentRepliesBinding
import com.calvara.app.feature.moments.ui.createMomentsPhotoLoader
import com.calvara.app.feature.moments.ui.setSecureScreen
import com.calvara.app.feature.replies.domain.ReplyItem
import com.calvara.app.navigation.NavigationListener

/**
 * Replies list screen; as a NavigationListener it also reacts when its tab is selected again.
 */
class RepliesFragment : BaseBindingFragment<FragmentRepliesBinding>(
    FragmentRepliesBinding::inflate,
), NavigationListener {

    private val viewModel: RepliesViewModel by viewModels { appViewModelFactory() }

    override fun onPause() {
        super.onPause()
        // Paired with onResume so the secure-screen flag is set only while this screen is in the
        // foreground.
        setSecureScreen(false)
    }

    override fun onResume() {
        super.onResume()
        setSecureScreen(true)
        // Reloads on every resume, so returning from a conversation shows fresh replies.
        viewModel.loadReplies()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter =
            RepliesAdapter(
                photos = createMomentsPhotoLoader(),
                onOpen = ::open,
            )
        binding.list.adapter = adapter

        binding.retryButton.setOnClickListener {
            viewModel.loadReplies()
        }
        binding.getVerifiedButton.setOnClickListener {
            findNavController().navigate(AppResources.Id.verificationFragment)
        }

        // State is collected only while the view is started, so hidden screens do no list updates.
        collectWhenStarted(viewModel.uiState, RepliesStateObserver(adapter, this))
    }

    // Scrolls back to the top and reloads when this screen is selected again.
    override fun onNavigated() {
        binding.list.scrollToPosition(0)
        viewModel.loadReplies()
    }

    private fun open(item: ReplyItem) {
        // The reply's id is passed as the conversation id.
        findNavController().navigate(
            AppResources.Id.conversationFragment,
            bundleOf("conversationId" to item.id),
        )
    }
}
