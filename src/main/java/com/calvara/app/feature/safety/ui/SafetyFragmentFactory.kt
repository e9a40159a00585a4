/*
 * Produces, by its which index, either a request to add the SOS tile or a ViewModel factory. Index
 * 0 returns Unit after starting an asynchronous request, whose answer goes to TileAddedConsumer on
 * the main executor. Index 1 and every other index return a viewModelFactory with one initializer,
 * which casts what ContentCaseViewModelInitializer builds.
 */
package com.calvara.app.feature.safety.ui

import android.app.StatusBarManager
import android.content.ComponentName
import android.graphics.drawable.Icon
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.viewModelFactory
import com.calvara.app.AppResources
import com.calvara.app.appContainer
import com.calvara.app.feature.emergency.entry.SosTileService
import com.calvara.app.feature.moderation.ui.ContentCaseViewModelInitializer

/**
 * The fragment's argument-less callbacks: 0 asks the system to add the SOS tile,
 * 1 builds the [SessionStatusViewModel] factory, anything else the [ReadyViewModel] factory.
 */
class SafetyFragmentFactory(private val fragment: SafetyFragment, private val which: Int) : () -> Any {

    override fun invoke(): Any = when (which) {
        0 -> {
            val context = fragment.requireContext()
            val statusBarManager = context.getSystemService(StatusBarManager::class.java)
            // If the system service is not available, no request is made and the call still
            // returns Unit.
            if (statusBarManager != null) {
                statusBarManager.requestAddTileService(
                    ComponentName(context, SosTileService::class.java),
                    fragment.getString(AppResources.Strings.sos_tile_label),
                    Icon.createWithResource(context, AppResources.Drawable.ic_stat_sos),
                    ContextCompat.getMainExecutor(context),
                    TileAddedConsumer(fragment, context),
                )
            }
            // Unit meets the () -> Any return type for this branch, which only has side effects.
            Unit
        }
        1 -> {
            val container = fragment.appContainer()
            viewModelFactory {
                addInitializer(SessionStatusViewModel::class) { ContentCaseViewModelInitializer(container, 6)(this) as SessionStatusViewModel }
            }
        }
        else -> {
            val container = fragment.appContainer()
            viewModelFactory {
                // If the object built for index 5 is not a ReadyViewModel, this cast throws.
                addInitializer(ReadyViewModel::class) { ContentCaseViewModelInitializer(container, 5)(this) as ReadyViewModel }
            }
        }
    }
}
