package com.calvara.app.feature.moments.ui

import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.calvara.app.appContainer
import com.calvara.app.core.ui.BaseBindingFragment

/**
 * Builds the photo sources for the Moments screens from the app container.
 */
fun Fragment.createMomentsPhotoLoader(): MomentPhotoSources {
    // Both URL builders are bound to this one repository instance, read once from the container.
    val repository = appContainer().momentRepository
    return MomentPhotoSources(
        loader = appContainer().imageLoader,
        photoUrl = repository::mediaUrl,
        personPhotoUrl = repository::photoUrl,
    )
}

/**
 * Turns FLAG_SECURE on or off for the host activity's window.
 */
fun BaseBindingFragment<*>.setSecureScreen(enabled: Boolean) {
    // Does nothing when the fragment has no activity.
    val window = activity?.window ?: return
    // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
    if (enabled) {
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    } else {
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
