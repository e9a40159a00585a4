package app.ui.edgetoedge

import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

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
            WindowCompat.setDecorFitsSystemWindows(window, false)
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
        // WindowInsetsControllerCompat picks the implementation that fits the running SDK.
        val controller = WindowInsetsControllerCompat(window, view)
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
