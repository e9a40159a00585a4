/*
 * Checks connection rules on the test backend using two people, each with their own client and
 * social repository made by person. Each test drives one repository against the other and asserts
 * the relationship states and error kinds that come back.
 */
package com.calvara.app.social

import android.app.Application
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import app.community2.ConnectionApi
import app.community2.ProfileInput
import app.community2.RelationshipState
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.feature.social.data.RemoteSocialRepository
import com.calvara.app.feature.social.data.remote.SocialApi
import com.calvara.app.safety.ok
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConnectionsTest {
    /**
     * Capitalises the handle for the account name, then saves a profile with that handle so the
     * person can be found by handle or public id.
     */
    private fun person(handle: String): Pair<com.calvara.app.safety.SafetyApi, ConnectionApi> {
        val kit = kit(handle.replaceFirstChar { it.uppercase() })
        val repo: ConnectionApi = RemoteSocialRepository(kit.retrofit.create(SocialApi::class.java), kit.client)
        runBlocking { repo.saveProfile(ProfileInput(handle, " hi ")).ok() }
        return kit to repo
    }

    /**
     * Reads the caller's own profile public id through listBlocked; the !! assumes a profile was
     * saved first, as person does.
     */
    private fun ConnectionApi.id() = runBlocking { listBlocked().ok()!!.publicId }

    @Test
    fun inviteCodeConnectsOnce() = runBlocking {
        val (_, asha) = person("inv${nextPhone().takeLast(4)}")
        val (_, ravi) = person("red${nextPhone().takeLast(4)}")
        val invite = asha.createInvite().ok()

        // The first use of the invite code succeeds, and requestConnection then reports CONNECTED
        // at once. A second use of the same code fails with NOT_FOUND.
        ravi.removeFollower(invite.code).ok()
        assertEquals(RelationshipState.CONNECTED, ravi.requestConnection(asha.listBlocked().ok()!!.handle).ok().relationship)
        assertEquals(ErrorKind.NOT_FOUND, (ravi.removeFollower(invite.code) as ApiResult.Failure).error)
        Unit
    }

    @Test
    fun aBlockedPersonLosesTheRequestAndTheProfileUntilUnblocked() = runBlocking {
        val (_, asha) = person("blk${nextPhone().takeLast(4)}")
        val (_, ravi) = person("mut${nextPhone().takeLast(4)}")
        // Sets up a relation from Asha to Ravi before she blocks him. Unblocking restores her
        // profile to him with relationship NONE.
        asha.ignoreRequest(ravi.id()).ok()

        val raviId = ravi.id()
        asha.blockUser(raviId).ok()
        assertTrue(ravi.listFollowers().ok().isEmpty())
        assertEquals(ErrorKind.NOT_FOUND, (ravi.updateRelation(asha.id()) as ApiResult.Failure).error)
        asha.unblock(raviId).ok()
        assertEquals(RelationshipState.NONE, ravi.updateRelation(asha.id()).ok().relationship)
    }
}
