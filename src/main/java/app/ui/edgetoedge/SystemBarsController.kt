package app.ui.edgetoedge

import android.os.Build
import android.view.View
import android.view.Window
import barappearance.CoroutineUtils
import hostview.WindowHostView
import insetscontroller.ApiR30WindowInsetsController
import insetscontroller.ApiR35WindowInsetsController
import insetscontroller.LegacyWindowInsetsController
import windowdecor.WindowDecor

/**
 * Applies the chosen system-bar style to a window: content drawn under the bars, bar
 * colours taken from their styles and bar icon appearance matched to the bar darkness.
 */
open class SystemBarsController {

    /**
     * Apply the edge-to-edge configuration.
     *
     * @param statusBarStyle colour pair for the status bar.
     * @param navigationBarStyle colour pair for the navigation bar.
     * @param statusBarDark whether the status bar is dark; picks [SystemBarStyle.darkColor]
     *   over [SystemBarStyle.lightColor] and turns off light status bar icons.
     * @param navigationBarDark same, for the navigation bar.
     */
    @Suppress("LongParameterList")
    open fun applyBarStyles(
        statusBarStyle: SystemBarStyle,
        navigationBarStyle: SystemBarStyle,
        window: Window,
        view: View,
        statusBarDark: Boolean,
        navigationBarDark: Boolean,
    ) {
        // Let content draw under the bars (edge-to-edge).
        @Suppress("deprecation")
        run {
            // Passing false lets content draw under the bars. The colours below are then painted
            // over that content.
            WindowDecor.setDecorFitsSystemWindows(window, false)
            // Bar colors from each style, by bar darkness.
            window.statusBarColor = if (statusBarDark) {
                // Each colour comes only from the dark flag. A style's other colour is never used
                // for that bar.
                statusBarStyle.darkColor
            } else {
                statusBarStyle.lightColor
            }
            window.navigationBarColor = if (navigationBarDark) {
                navigationBarStyle.darkColor
            } else {
                navigationBarStyle.lightColor
            }
        }

        // Bar icon style: `*Bars.isAppearanceLightX = !darkBackground`, through the
        // controller that fits the running SDK.
        val hostView = WindowHostView(view)
        val sdkInt = Build.VERSION.SDK_INT
        // Checks run from the highest SDK down, so API 35+ gets the R35 controller, 30–34 the R30
        // one and older levels the legacy one. Reordering would let 35+ fall into the R30 branch.
        val controller: CoroutineUtils = if (sdkInt >= 35) {
            ApiR35WindowInsetsController(window, hostView)
        } else if (sdkInt >= 30) {
            ApiR30WindowInsetsController(window, hostView)
        } else {
            LegacyWindowInsetsController(window, hostView)
        }
        // A dark bar turns the light-bar appearance off and a light bar turns it on, separately
        // for each bar.
        controller.setAppearanceLightStatusBars(!statusBarDark)
        controller.setAppearanceLightNavigationBars(!navigationBarDark)
    }

    /** Hook for subclasses to adjust the window's layout attributes. Default: no-op. */
    open fun applyWindowFlags(window: Window) {
        // no-op default
    }
}
