/*
 * Builds StatusBadgeView under the app theme and under the social overlay stacked on it. One badge
 * instance is walked through every BadgeStyle, so each setStatus call must overwrite what the
 * previous one set, including clearing the start icon when the new style has none.
 */
package com.calvara.app.core.ui

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.calvara.app.AppResources
import com.calvara.app.core.ui.components.BadgeStyle
import com.calvara.app.core.ui.components.StatusBadgeView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Every badge style shows with its label in the app theme (and the social overlay); null hides the badge. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StatusBadgeViewTest {
    @Test
    fun everyStyleShowsItsLabelAndNullHides() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val base = ContextThemeWrapper(app, AppResources.Styles.Theme_CalvaRa)
        // The overlay wraps base rather than app, so its attributes apply on top of the app theme.
        for (context in listOf(base, ContextThemeWrapper(base, AppResources.Styles.ThemeOverlay_IRL_Social))) {
            val badge = StatusBadgeView(context, null)
            assertEquals(View.GONE, badge.visibility)
            for (style in BadgeStyle.values()) {
                badge.setStatus(style)
                assertEquals(View.VISIBLE, badge.visibility)
                assertEquals(context.getString(style.labelRes), badge.text.toString())
                // Index 0 of compoundDrawablesRelative is the start drawable, which must be
                // present exactly when the style has an icon.
                assertEquals(style.iconRes != null, badge.compoundDrawablesRelative[0] != null)
            }
            // A second argument replaces the style's own label.
            badge.setStatus(BadgeStyle.PRIMARY, "Main")
            assertEquals("Main", badge.text.toString())
            badge.setStatus(null)
            assertEquals(View.GONE, badge.visibility)
        }
    }
}
