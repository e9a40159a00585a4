/*
 * Checks under Robolectric, with a plain Application, that the string id exposed as
 * AppResources.Strings.app_name resolves through the application context to the expected app name.
 */
package com.calvara.app

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // CalvaRaApp is not in the build yet
class AppResourcesTest {
    @Test
    fun resourceLoadsUnderItsAppResourcesId() {
        assertEquals("CalvaRa", ApplicationProvider.getApplicationContext<Context>().getString(AppResources.Strings.app_name))
    }
}
