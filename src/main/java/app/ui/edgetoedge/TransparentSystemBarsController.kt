package app.ui.edgetoedge

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Transparent system bars variant: both bars are painted transparent instead of taking
 * their styles' colours.
 */
open class TransparentSystemBarsController : LegacySystemBarsController() {

    /**
     * The two style parameters are never read here. Only the dark flags affect the result, through
     * icon appearance.
     */
    @Suppress("LongMethod")
    override fun applyBarStyles(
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
            // This runs before the colours are set, in the same order as the base controller.
            WindowCompat.setDecorFitsSystemWindows(window, false)

            // Both bars fully transparent.
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
        }

        // These run after both bars are made transparent and before the icon appearance is set.
        if (Build.VERSION.SDK_INT >= 29) {
            window.isStatusBarContrastEnforced = false
            window.isNavigationBarContrastEnforced = false
        }

        // Bar icon style through the controller that fits the running SDK.
        // WindowInsetsControllerCompat picks the implementation that fits the running SDK.
        val controller = WindowInsetsControllerCompat(window, view)
        // Transparent bars carry no colour of their own, so the dark flags alone decide the icon
        // appearance.
        controller.setAppearanceLightStatusBars(!statusBarDark)
        controller.setAppearanceLightNavigationBars(!navigationBarDark)
    }
}
