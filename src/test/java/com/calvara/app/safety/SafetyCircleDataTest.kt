/*
 * Exercises the safety-circle data layer against the test backend. The first test adds, edits and
 * deletes contacts through ContactSyncRepository wrapping RemoteSafetyCircleRepository, checking
 * the names its callback receives after each change. The second test links two accounts: the owner
 * adds the member's phone, and the member accepts the request through CircleInAppRepository. An
 * emergency is then inserted straight into the backend map, and the member can read it as an alert
 * while the owner cannot. Each test signs in its own phone numbers.
 */
package com.calvara.app.safety

import android.app.Application
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import app.contact.ContactRelationship
import app.contact.SafetyContactInput
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.feature.safetycircle.data.AlertStatus
import com.calvara.app.feature.safetycircle.data.CircleInAppRepository
import com.calvara.app.feature.safetycircle.data.ContactSyncRepository
import com.calvara.app.feature.safetycircle.data.RemoteSafetyCircleRepository
import backend.safety
import com.calvara.app.testing.TestBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SafetyCircleDataTest {
    /**
     * Defaults are priority 3, FRIEND, not primary and enabled, with null as the third argument.
     */
    private fun input(name: String, phone: String, priority: Int = 3) =
        SafetyContactInput(name, phone, null, ContactRelationship.FRIEND, priority, primary = false, enabled = true)

    @Test
    fun contactsAddedEditedDeletedAndSeenByTheCallback() = runBlocking {
        val me = SafetyApi("+919800000001")
        var seen = emptyList<String>()
        // The callback replaces seen with the contact names, so each assertion on seen reflects
        // the most recent callback.
        val repo = ContactSyncRepository(RemoteSafetyCircleRepository(me.api(), me.client)) { list -> seen = list.map { it.name } }

        val ravi = repo.addContact(input("Ravi", "+919800000002")).ok()
        assertEquals(listOf("Ravi"), seen)
        // Reusing Ravi's phone under another name is refused with CONFLICT.
        assertEquals(ErrorKind.CONFLICT, (repo.addContact(input("Again", "+919800000002")) as ApiResult.Failure).error)
        // An empty name is refused with VALIDATION, even though the phone is new.
        assertEquals(ErrorKind.VALIDATION, (repo.addContact(input("", "+919800000003")) as ApiResult.Failure).error)

        // copy flips primary while keeping every other field of the input.
        val edited = repo.updateContact(ravi.id, input("Ravi K", "+919800000002", priority = 1).copy(primary = true)).ok()
        assertTrue(edited.primary)
        assertEquals("Ravi K", repo.getContact(ravi.id).ok().name)
        assertEquals(listOf("Ravi K"), seen)

        repo.deleteContact(ravi.id).ok()
        // After the delete, the callback receives an empty list and the contact reads back as
        // NOT_FOUND.
        assertEquals(emptyList<String>(), seen)
        assertEquals(ErrorKind.NOT_FOUND, (repo.getContact(ravi.id) as ApiResult.Failure).error)
    }

    @Test
    fun contactWithAnAccountIsAskedInAndSeesTheSos() = runBlocking {
        val owner = SafetyApi("+919800000021")
        val member = SafetyApi("+919800000022")
        // The contact's phone belongs to the member's account, which is what gives the member a
        // request.
        RemoteSafetyCircleRepository(owner.api(), owner.client).addContact(input("Meera", "+919800000022")).ok()

        val circles = CircleInAppRepository(member.api(), member.client)
        // single() fails the test unless exactly one request is pending.
        val request = circles.requests().ok().single()
        // "Asha" is the name SafetyApi gives every account.
        assertEquals("Asha", request.ownerName)
        circles.accept(request.id).ok()
        // The accepted request and the circle entry are compared with equals.
        assertEquals(listOf(request), circles.circlesIn().ok())
        // Accepting removes the request from the pending list.
        assertTrue(circles.requests().ok().isEmpty())

        // The emergency is put into the backend's map directly, not created through the API.
        val sos = TestBackend.server.let { b ->
            val e = backend.Emergency(b.nextId(), owner.account.id, null, "MANUAL", b.now(), false)
            b.safety.emergencies[e.id] = e
            e
        }
        val seen = circles.alert(sos.id).ok()
        assertEquals(AlertStatus.ACTIVE, seen.status)
        // The alert exposes the owner's phone.
        assertEquals("+919800000021", seen.phoneE164)
        // The owner cannot read their own SOS as a circle alert, so the call returns NOT_FOUND.
        assertEquals(ErrorKind.NOT_FOUND, (CircleInAppRepository(owner.api(), owner.client).alert(sos.id) as ApiResult.Failure).error)
    }
}
