/*
 * Sets up the opening screen and routes away from it once the view model publishes a destination.
 * It sizes the art to the screen. It shrinks the three headline lines until the widest fits, and
 * waits for layout first if the headline has no width yet. The motto fades in only on a fresh
 * start. The start button and the view model's `destination` flow both lead to
 * `navigateFromSplash` or a direct navigation, and the current-destination check stops a second
 * navigation.
 */
package com.calvara.app.feature.splash.ui

import android.graphics.drawable.Animatable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.doOnNextLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.calvara.app.AppResources
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.StaggeredFadeIn
import com.calvara.app.core.ui.appViewModelFactory
import com.calvara.app.core.ui.collectWhenStarted
import app.ui.binding.OpeningBinding as FragmentSplashBinding
import com.calvara.app.feature.social.ui.WidthClassifier
import java.util.Locale
import kotlin.math.min

class SplashFragment : BaseBindingFragment<FragmentSplashBinding>(FragmentSplashBinding::inflate) {

    private val viewModel: SplashViewModel by viewModels { appViewModelFactory() }

    internal val openingLines get() =
        listOf(binding.openingLinePeople, binding.openingLinePlans, binding.openingLineLife)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val configuration = resources.configuration

        // The art edge is the smaller of the dimension and 20% of the screen height in pixels; for
        // example, 800 dp tall at density 2 gives 800 * 0.2 * 2 = 320 px, unless the dimension is
        // smaller.
        val markEdge = min(
            resources.getDimension(AppResources.Dimen.opening_mark),
            configuration.screenHeightDp * MARK_SHARE * resources.displayMetrics.density,
        ).toInt()
        binding.openingArt.layoutParams = binding.openingArt.layoutParams.apply {
            width = markEdge; height = markEdge
        }

        // When `classify` returns `ICONS`, the art is hidden and the lines start from the tight
        // size, so the later fit can only shrink them further from there.
        if (
            WidthClassifier.classify(configuration.screenWidthDp, configuration.fontScale) ==
            WidthClassifier.LabelStyle.ICONS
        ) {
            binding.openingArt.isVisible = false
            scaleOpeningLines(resources.getDimension(AppResources.Dimen.opening_headline_tight))
        }

        // Fitting needs the headline's real width, because a width of 0 makes `fitOpeningLines`
        // return without doing anything, so it runs now only when a finished layout exists.
        binding.openingHeadline.let { headline ->
            if (headline.isLaidOut && !headline.isLayoutRequested) {
                fitOpeningLines()
            } else headline.doOnNextLayout { fitOpeningLines() }
        }

        ViewCompat.setAccessibilityHeading(binding.openingHeadline, true)
        (binding.openingArt.drawable as? Animatable)?.start()

        // Skipped on recreation so that a configuration change does not replay the fade.
        if (savedInstanceState == null) {
            StaggeredFadeIn.animateFadeIn(
                listOf(binding.openingMotto),
                MOTTO_AFTER_MS,
                0L,
            )
        }

        binding.openingStart.setOnClickListener {
            findNavController().navigate(AppResources.Id.action_splash_to_onboarding)
        }

        // `null` is the flow's starting value and means no decision yet, so it is ignored.
        collectWhenStarted(viewModel.destination) { destination ->
            if (destination != null) navigateFromSplash(destination)
        }
    }

    internal fun navigateFromSplash(destination: SplashDestination) {
        val navController = findNavController()
        // A collector that starts again receives the same destination again, and this check stops
        // a second navigation once the splash screen is no longer current.
        if (navController.currentDestination?.id != AppResources.Id.splashFragment) return
        // `Home`, and any other destination, goes to the start action.
        val action = when (destination) {
            SplashDestination.Onboarding.INSTANCE -> AppResources.Id.action_splash_to_onboarding
            SplashDestination.Login.INSTANCE -> AppResources.Id.action_splash_to_login
            else -> AppResources.Id.action_splash_to_start
        }
        navController.navigate(action, null, null)
    }

    // Shrinks the headline lines so the widest uppercase line fits the headline's width.
    private fun fitOpeningLines() {
        val lines = openingLines
        val column = binding.openingHeadline.width.toFloat()
        if (column <= 0f) return
        // Each line is measured uppercased, using that line's own paint.
        val natural = lines.maxOf { it.paint.measureText(it.text.toString().uppercase(Locale.getDefault())) }
        if (natural <= column) return

        // Every line gets a size based on the first line's size; for example, a 300 px column, 400
        // px natural width and 40 px text give 300 / 400 * 40 * 0.97 = 29.1 px.
        scaleOpeningLines(column / natural * lines.first().textSize * FIT_MARGIN)
    }

    // Applies the text size to every line and scales the overlap between lines along with it.
    private fun scaleOpeningLines(textSize: Float) {
        val line = openingLines
        // The overlap keeps the same ratio to the text size as the default dimensions; half the
        // default headline size gives half the default overlap.
        val overlap =
            textSize / resources.getDimension(AppResources.Dimen.opening_headline) *
                resources.getDimension(AppResources.Dimen.opening_headline_overlap)

        line.forEachIndexed { index, view ->
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            // The first line keeps its own top margin, and only the following lines get the
            // overlap.
            if (index > 0) {
                view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = overlap.toInt()
                }
            }
        }
    }

    private companion object {
        const val MARK_SHARE = 0.20f
        const val MAKE_ROOM_MS = 380L
        const val LINES_AFTER_MS = 220L
        const val BETWEEN_LINES_MS = 120L
        const val MOTTO_AFTER_MS = 900L
        const val FIT_MARGIN = 0.97f
    }
}
