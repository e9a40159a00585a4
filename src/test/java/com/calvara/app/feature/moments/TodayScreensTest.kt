package com.calvara.app.feature.moments

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calvara.app.R
import com.calvara.app.testing.TestApp
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Today tab and the screens it opens, driven as a signed-in person uses them. */
@RunWith(RobolectricTestRunner::class)
class TodayScreensTest {

    @After fun end() = TestApp.end()

    @Test
    fun signedInPersonLandsOnToday() {
        TestApp.signIn("Asha Rao")
        TestApp.run { TestApp.app.container.onboardingRepository.markOnboardingCompleted() }
        val activity = TestApp.launch().get()
        TestApp.await { activity.findViewById<RecyclerView>(R.id.wall)?.takeIf { it.isShown } }
        TestApp.await { activity.findViewById<View>(R.id.peopleToggle)?.isShown }
    }
}
