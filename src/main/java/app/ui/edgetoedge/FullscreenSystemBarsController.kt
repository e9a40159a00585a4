package app.ui.edgetoedge

import android.view.Window

/** Transparent variant that adjusts the window's layout attributes through [WindowFlags.clearShortEdgesMode]. */
class FullscreenSystemBarsController : TransparentSystemBarsController() {

    override fun applyWindowFlags(window: Window) {
        // There is no super call, so the inherited clearLayoutNoLimits step does not run for this
        // class.
        WindowFlags.clearShortEdgesMode(window.attributes)
    }
}
