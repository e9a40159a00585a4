/*
 * Drives AudienceRepository with a lambda over a local var, so reassigning user switches whose
 * remembered audience the same instance reads and writes.
 */
package com.calvara.app.feature.moments

import android.app.Application
import app.moments.MomentAudience
import com.calvara.app.feature.moments.data.AudienceRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The last audience chosen for a moment is kept per signed-in user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudienceRepositoryTest {

    @Test
    fun audienceIsRememberedPerUser() = runBlocking {
        var user: Long? = 1L
        val memory = AudienceRepository(RuntimeEnvironment.getApplication()) { user }
        memory.remember(MomentAudience.MY_PEOPLE)
        assertEquals(MomentAudience.MY_PEOPLE, memory.last())
        // The second user never remembered anything.
        user = 2L
        assertNull(memory.last())
        // With no user, remember keeps nothing that last can read back.
        user = null
        memory.remember(MomentAudience.COMMUNITY)
        assertNull(memory.last())
        // updateAudience(1L) is expected to clear user 1's choice, so the MY_PEOPLE stored earlier
        // reads back as null.
        memory.updateAudience(1L)
        user = 1L
        assertNull(memory.last())
    }
}
