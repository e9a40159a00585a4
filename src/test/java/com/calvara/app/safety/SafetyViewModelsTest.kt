/*
 * Drives ContactFormViewModel and SafetyCircleViewModel against a RemoteSafetyCircleRepository on
 * the test backend. Their work runs in viewModelScope on the main looper, so awaitMain pumps
 * Robolectric's main looper between state checks. The single test covers validation errors, a
 * valid add, loading the list, disabling a contact, deleting it, and a refresh that comes back
 * empty.
 */
package com.calvara.app.safety

import android.app.Application
import android.os.Looper
import app.contact.ContactRelationship
import com.calvara.app.core.validation.DateOfBirthError
import com.calvara.app.feature.safetycircle.data.RemoteSafetyCircleRepository
import com.calvara.app.feature.safetycircle.ui.ContactFormViewModel
import com.calvara.app.feature.safetycircle.ui.SafetyCircleViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Idles the main looper (viewModelScope) until [done] holds or 30 s pass. */
fun awaitMain(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!done()) {
        // Throws IllegalStateException once the 30 s deadline passes.
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // CalvaRaApp is not in the build yet
class SafetyViewModelsTest {
    @Test
    fun contactFormAddsValidatesAndTheCircleListLoadsAndDisables() {
        val me = SafetyApi("+919800000101")
        val repo = RemoteSafetyCircleRepository(me.api(), me.client)

        val form = ContactFormViewModel(repo, null)
        // With an empty name, a null relationship and priority 9, the form reports errors on name,
        // relationship and priority. Priority 9 yields SELECTION_REQUIRED.
        form.onSaveClicked("", "12", "x@", null, 9, isPrimary = true, allowSos = true)
        val errors = form.uiState.value.errors
        assertEquals(DateOfBirthError.REQUIRED, errors.name)
        assertEquals(DateOfBirthError.SELECTION_REQUIRED, errors.relationship)
        assertEquals(DateOfBirthError.SELECTION_REQUIRED, errors.priority)
        // The name is padded with spaces; the list is later expected to show it as "Ravi".
        form.onSaveClicked(" Ravi ", "+919800000102", "", ContactRelationship.FRIEND, 2, isPrimary = true, allowSos = true)
        awaitMain { form.uiState.value.finished }

        val circle = SafetyCircleViewModel(repo)
        awaitMain { circle.uiState.value.hasLoaded }
        val ravi = circle.uiState.value.contacts.single()
        assertEquals("Ravi", ravi.name)
        assertTrue(ravi.primary && ravi.enabled)

        circle.setContactEnabled(ravi, false)
        // singleOrNull keeps waiting while the list is empty or holds more than one contact.
        awaitMain { circle.uiState.value.contacts.singleOrNull()?.enabled == false }

        val edit = ContactFormViewModel(repo, ravi.id)
        // Passing an id makes the form load that contact; it waits until one has loaded.
        awaitMain { edit.uiState.value.loadedContact != null }
        assertFalse(edit.uiState.value.isLoadingContact)
        edit.onDeleteConfirmed()
        awaitMain { edit.uiState.value.finished }
        // The list is reloaded explicitly before the test waits for it to be empty.
        circle.refresh()
        awaitMain { circle.uiState.value.contacts.isEmpty() }
    }
}
