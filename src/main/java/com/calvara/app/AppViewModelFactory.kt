/*
 * A ViewModelProvider.Factory that looks up the requested class's position in a fixed list.
 * ContentCaseViewModelInitializer then builds the view model from the app container and that
 * position. The container is read once, when the factory is built, and a class missing from the
 * list fails with IllegalArgumentException.
 */
package com.calvara.app

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.calvara.app.feature.moderation.ui.ContentCaseViewModel
import com.calvara.app.feature.moderation.ui.ContentCaseViewModelInitializer
import com.calvara.app.feature.moderation.ui.ContentQueueViewModel
import com.calvara.app.feature.replies.ui.ConversationViewModel
import com.calvara.app.feature.replies.ui.RepliesViewModel
import com.calvara.app.feature.replies.ui.RepliesViewModel2
import com.calvara.app.feature.safety.ui.ReadyViewModel
import com.calvara.app.feature.safety.ui.SessionStatusViewModel
import com.calvara.app.feature.safewalk.ui.SafeWalkViewModel
import com.calvara.app.feature.splash.ui.SplashViewModel

/** Builds the screens' view models from the app's container, each through its [ContentCaseViewModelInitializer] index. */
class AppViewModelFactory(context: Context) : ViewModelProvider.Factory {
    /**
     * Goes through applicationContext, not the given context, so the factory keeps no activity
     * alive. The cast throws ClassCastException if the application is not CalvaRaApp.
     */
    private val container = (context.applicationContext as CalvaRaApp).container

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // indexOf compares classes exactly. A subclass of a listed view model gets -1, which
        // takeIf turns into null and so into the exception.
        val index = INDEXES.indexOf(modelClass).takeIf { it >= 0 }
            ?: throw IllegalArgumentException("No initializer for ${modelClass.name}")
        // The initializer is invoked with the creation extras. cast checks the result against
        // modelClass and throws ClassCastException if that index builds some other type.
        return modelClass.cast(ContentCaseViewModelInitializer(container, index)(extras))!!
    }

    private companion object {
        /**
         * The order is the contract: ContentCaseViewModel is index 0 and SplashViewModel is 8.
         * Moving or inserting an entry changes the index each class hands to
         * ContentCaseViewModelInitializer.
         */
        val INDEXES: List<Class<out ViewModel>> = listOf(
            ContentCaseViewModel::class.java, ContentQueueViewModel::class.java, ConversationViewModel::class.java,
            RepliesViewModel2::class.java, RepliesViewModel::class.java, ReadyViewModel::class.java,
            SessionStatusViewModel::class.java, SafeWalkViewModel::class.java, SplashViewModel::class.java,
        )
    }
}
