/*
 * Shows the replies list. It builds a RepliesAdapter with a photo loader and an open-reply
 * handler, and sets click listeners on the retry and verify buttons. It feeds RepliesViewModel's
 * uiState to RepliesStateObserver. Replies reload on every resume and when the screen is selected
 * again, and the secure-screen flag is on only between onResume and onPause.
 */
package com.calvara.app.feature.replies.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.appViewModelFactory
import com.calvara.app.core.ui.collectWhenStarted
import app.ui.binding.MembershipBinding
import com.calvara.app.feature.moments.ui.createMomentsPhotoLoader
import com.calvara.app.feature.moments.ui.setSecureScreen
import com.calvara.app.navigation.NavigationListener

class RepliesFragment : BaseBindingFragment<MembershipBinding>(
    MembershipBinding::inflate,
), NavigationListener {

    val viewModel: RepliesViewModel by viewModels { appViewModelFactory() }

    override fun onPause() {
        super.onPause()
        setSecureScreen(false)
    }

    override fun onResume() {
        super.onResume()
        setSecureScreen(true)
        // Loading here, not in onViewCreated, refreshes the list each time the screen comes back
        // to the foreground.
        viewModel.loadReplies()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter =
            RepliesAdapter(
                images = createMomentsPhotoLoader(),
                onOpen = OpenReplyFunction(this),
            )
        binding.list.adapter = adapter

        binding.retryButton.setOnClickListener(RepliesClickListener(this, 0))
        binding.getVerifiedButton.setOnClickListener(RepliesClickListener(this, 1))

        // The adapter set on the list is the same instance given to the observer.
        collectWhenStarted(viewModel.uiState, RepliesStateObserver(adapter, this))
    }

    // Scrolls back to the top and reloads when this screen is selected again.
    override fun onNavigated() {
        binding.list.scrollToPosition(0)
        viewModel.loadReplies()
    }
}
