package app.ui.edgetoedge

import android.view.Window

/**
 * Variant that adjusts the window's layout attributes in [applyWindowFlags].
 */
open class LegacySystemBarsController : SystemBarsController() {

    /**
     * Updates the window's layout attributes through [WindowFlags.clearLayoutNoLimits].
     */
    override fun applyWindowFlags(window: Window) {
        // Fullscreen subclasses replace this adjustment instead of adding to it.
        WindowFlags.clearLayoutNoLimits(window.attributes)
    }
}
