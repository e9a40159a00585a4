package app.ui.edgetoedge

import android.view.WindowManager

/** Display-cutout modes that let content reach into the cutout area. */
object WindowFlags {
    /** API 28+: draw into the cutout on the short edges. */
    fun clearLayoutNoLimits(attributes: WindowManager.LayoutParams) {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }

    /** API 30+: draw into the cutout on every edge. */
    fun clearShortEdgesMode(attributes: WindowManager.LayoutParams) {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
    }
}
