package com.calvara.app.social

import android.app.Application
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.community2.ConnectionApi
import app.community2.ProfileInput
import app.community2.ProfileValidator
import app.community2.RelationshipState
import com.calvara.app.AppResources
import com.calvara.app.core.network.AgeGate
import com.calvara.app.core.validation.DateOfBirthError
import com.calvara.app.feature.moments.data.RemoteMomentRepository
import com.calvara.app.feature.moments.data.remote.MomentApi
import com.calvara.app.feature.social.data.RemoteSocialRepository
import com.calvara.app.feature.social.data.remote.SocialApi
import com.calvara.app.feature.social.ui.BlockedMutedRunActionCoroutine
import com.calvara.app.feature.social.ui.BlockedMutedViewModel
import com.calvara.app.feature.social.ui.ConnectionsViewModel
import com.calvara.app.feature.social.ui.PersonProfileMuteCoroutine
import com.calvara.app.feature.social.ui.PersonProfileViewModel
import com.calvara.app.feature.social.ui.ProfileSetupViewModel
import com.calvara.app.feature.social.ui.acceptInvite
import com.calvara.app.feature.social.ui.onCreateInviteCoroutine
import com.calvara.app.feature.social.ui.personProfileBlockCoroutine
import com.calvara.app.feature.social.ui.personProfileConnectCoroutine
import com.calvara.app.feature.social.ui.unblockConfirmed
import com.calvara.app.feature.social.ui.unmute
import com.calvara.app.safety.SafetyApi
import com.calvara.app.safety.ok
import com.calvara.app.testing.TestBackend
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The social screens' view models as two people use them, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SocialScreensTest {
    private class Person(val kit: SafetyApi, val repo: ConnectionApi, val handle: String) {
        val id by lazy { runBlocking { repo.listBlocked().ok()!!.publicId } }
        fun profile(handle: String? = null, id: String? = null) = PersonProfileViewModel(
            repo, RemoteMomentRepository(kit.api<MomentApi>(), kit.client, TestBackend.server.url), handle, id)
    }

    private fun person(prefix: String, withProfile: Boolean = true): Person {
        val kit = kit(prefix)
        val handle = prefix + nextPhone().takeLast(4)
        val repo = RemoteSocialRepository(kit.api<SocialApi>(), kit.client)
        if (withProfile) runBlocking { repo.saveProfile(ProfileInput(handle, "")).ok() }
        return Person(kit, repo, handle)
    }

    /** Runs the main looper (where the view models' coroutines resume) until [done] holds. */
    private fun until(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not reached")
    }

    @Test
    fun findByHandleAndConnectThenTheOtherAccepts() {
        val asha = person("asha")
        val ravi = person("ravi")
        val find = ConnectionsViewModel(asha.repo)
        find.onHandleInput("not a handle!")
        assertTrue(find.uiState.value.handleInvalid)
        find.onHandleInput(" @" + ravi.handle.uppercase())
        assertEquals(ravi.handle, find.uiState.value.openHandle)

        // Opened by handle, as the connections screen opens it.
        val profile = asha.profile(handle = find.uiState.value.openHandle)
        until { profile.uiState.value.person != null }
        profile.openMoment(null) { personProfileConnectCoroutine(profile, it.publicId) }
        until { profile.uiState.value.person?.relationship == RelationshipState.REQUESTED }
        assertFalse(profile.uiState.value.closed)

        val requests = ConnectionsViewModel(ravi.repo)
        until { requests.uiState.value.hasLoaded }
        val request = requests.uiState.value.incoming.single()
        assertEquals(asha.handle, request.person.handle)
        requests.runAction { requests.acceptInvite(request) }
        until { requests.uiState.value.connections.any { it.publicId == asha.id } }
        assertTrue(requests.uiState.value.incoming.isEmpty())
    }

    @Test
    fun inviteCreatedAndRedeemed() {
        val asha = person("inv")
        val ravi = person("red")
        val owner = ConnectionsViewModel(asha.repo)
        until { owner.uiState.value.hasLoaded }
        owner.viewModelScope.launch { owner.onCreateInviteCoroutine() }
        until { owner.uiState.value.newInvite != null && owner.uiState.value.invites.isNotEmpty() }
        val code = owner.uiState.value.newInvite!!.code

        val guest = ConnectionsViewModel(ravi.repo)
        guest.submitInviteCode("ABC")
        assertTrue(guest.uiState.value.codeInvalid)
        guest.submitInviteCode(code.chunked(5).joinToString(" "))
        until { guest.uiState.value.connectedWith != null }
        assertEquals(asha.handle, guest.uiState.value.connectedWith!!.handle)
        until { guest.uiState.value.connections.any { it.handle == asha.handle } }
    }

    @Test
    fun blockAndUnblockMuteAndUnmute() {
        val asha = person("blk")
        val ravi = person("mut")
        val profile = asha.profile(id = ravi.id)
        until { profile.uiState.value.person != null }
        profile.openMoment(AppResources.Strings.social_muted_message) { profile.PersonProfileMuteCoroutine(it.publicId) }
        until { profile.uiState.value.message == AppResources.Strings.social_muted_message }
        assertFalse(profile.uiState.value.closed)

        val lists = BlockedMutedViewModel(asha.repo)
        until { lists.uiState.value.muted.map { it.publicId } == listOf(ravi.id) }
        val muted = lists.uiState.value.muted.single()
        lists.viewModelScope.launch { BlockedMutedRunActionCoroutine(lists) { lists.unmute(muted) } }
        until { lists.uiState.value.actionCompleted && lists.uiState.value.muted.isEmpty() }

        lists.viewModelScope.launch { personProfileBlockCoroutine(profile, profile.uiState.value.person!!) }
        until { profile.uiState.value.closed }
        val blocked = BlockedMutedViewModel(asha.repo)
        until { blocked.uiState.value.blocked.map { it.publicId } == listOf(ravi.id) }
        blocked.viewModelScope.launch { BlockedMutedRunActionCoroutine(blocked) { blocked.unblockConfirmed(blocked.uiState.value.blocked.single()) } }
        until { blocked.uiState.value.actionCompleted && blocked.uiState.value.blocked.isEmpty() }
    }

    @Test
    fun profileSetUpWithAnUnderAgeThenAValidDate() {
        val mina = person("mina", withProfile = false)
        val gate = AgeGate()
        val setup = ProfileSetupViewModel(mina.repo, gate)
        until { setup.uiState.value.needsAgeConfirmation }
        assertTrue(gate.required.value)

        setup.onDateOfBirthChosen(setup.today().minusYears(17))
        setup.onConfirmAge()
        assertEquals(DateOfBirthError.UNDER_AGE, setup.uiState.value.dateOfBirthError)
        assertTrue(setup.uiState.value.needsAgeConfirmation)

        setup.onDateOfBirthChosen(setup.today().minusYears(20))
        setup.onConfirmAge()
        until { setup.uiState.value.ageJustConfirmed && setup.uiState.value.formReady && !setup.uiState.value.needsAgeConfirmation }
        assertFalse(gate.required.value)

        setup.onSave(ProfileInput(mina.handle, "see www.example.com"))
        assertEquals(ProfileValidator.ProblemKind.LINK, setup.uiState.value.problems.bio)
        setup.onSave(ProfileInput(mina.handle, "hello"))
        until { setup.uiState.value.saved }
        assertNull(setup.uiState.value.failure)
        assertEquals(mina.handle, runBlocking { mina.repo.listBlocked().ok()!!.handle })
    }
}
