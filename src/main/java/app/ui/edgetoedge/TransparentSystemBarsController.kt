package app.ui.edgetoedge

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import androidx.lifecycle.p0_2
import barappearance.CoroutineUtils
import hostview.WindowHostView
import insetscontroller.ApiR30WindowInsetsController
import insetscontroller.ApiR35WindowInsetsController
import insetscontroller.LegacyWindowInsetsController
import windowdecor.WindowDecor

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
            WindowDecor.setDecorFitsSystemWindows(window, false)

            // Both bars fully transparent.
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
        }

        // These run after both bars are made transparent and before the icon appearance is set.
        p0_2.n(window)
        p0_2.x(window)

        // Bar icon style through the controller that fits the running SDK.
        val hostView = WindowHostView(view)
        val sdkInt = Build.VERSION.SDK_INT
        // This uses the same SDK ladder as the base class, highest level first.
        val controller: CoroutineUtils = if (sdkInt >= 35) {
            ApiR35WindowInsetsController(window, hostView)
        } else if (sdkInt >= 30) {
            ApiR30WindowInsetsController(window, hostView)
        } else {
            LegacyWindowInsetsController(window, hostView)
        }
        // Transparent bars carry no colour of their own, so the dark flags alone decide the icon
        // appearance.
        controller.setAppearanceLightStatusBars(!statusBarDark)
        controller.setAppearanceLightNavigationBars(!navigationBarDark)
    }
}
