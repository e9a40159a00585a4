package com.calvara.app.feature.moments

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.moments.MomentAudience
import app.moments.MomentDraft
import app.moments.MomentKind
import com.calvara.app.R
import com.calvara.app.feature.moments.data.RemoteMomentRepository
import com.calvara.app.feature.moments.data.remote.MomentApi
import com.calvara.app.safety.SafetyApi
import com.calvara.app.safety.ok
import com.calvara.app.testing.TestApp
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Today tab, driven as a signed-in person uses it. */
@RunWith(RobolectricTestRunner::class)
class TodayScreensTest {

    @After fun end() = TestApp.end()

    private fun View.shows(text: String): Boolean = isShown && when (this) {
        is TextView -> this.text.toString() == text
        is ViewGroup -> (0 until childCount).any { getChildAt(it).shows(text) }
        else -> false
    }

    @Test
    fun someoneElsesMomentShowsForEveryoneButNotUnderMyPeople() {
        val ravi = SafetyApi(TestApp.newPhone())
        val said = "Rain at last ${System.nanoTime()}"
        TestApp.run {
            RemoteMomentRepository(ravi.api<MomentApi>(), ravi.client, TestApp.backend.url)
                .submit(MomentDraft(MomentKind.SAY, MomentAudience.COMMUNITY, said, null, null, null, null, null)).ok()
        }
        TestApp.signIn("Asha Rao")
        TestApp.run { TestApp.app.container.onboardingRepository.markOnboardingCompleted() }
        val activity = TestApp.launch().get()
        val wall = TestApp.await { activity.findViewById<RecyclerView>(R.id.wall)?.takeIf { it.isShown } }
        TestApp.await { wall.shows(said) }
        // Ravi is not one of Asha's people: under "my people" his moment is gone.
        activity.findViewById<View>(R.id.peopleMine).performClick()
        TestApp.await { !wall.shows(said) && wall.shows(activity.getString(R.string.today_empty_title)) }
    }
}
