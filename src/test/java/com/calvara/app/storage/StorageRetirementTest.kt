/*
 * Seeds old data files under the app's files folder and launches the app. It checks that start-up
 * deletes them with their folders and shows exactly two retirement notices, one for the vault and
 * one for rise. A second launch, after those notices are dismissed, must show none.
 */
package com.calvara.app.storage

import android.widget.TextView
import com.calvara.app.R
import com.calvara.app.testing.TestApp
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The storage retirements run when the app starts; their one-off notices show once. */
@RunWith(RobolectricTestRunner::class)
class StorageRetirementTest {
    /**
     * Cancels the app scope and drains the main looper after the test.
     */
    @After
    fun end() = TestApp.end()

    @Test
    fun retiredDataIsRemovedAtStartAndTheNoticesShowOnce() {
        val files = TestApp.app.filesDir
        val old = listOf("evidence/item.ssev", "evidence-capture/photo.jpg", "rise/day.json", "safety-legacy/old.json", "places/p.bin")
            .map { File(files, it).apply { parentFile!!.mkdirs(); writeText("x") } }
        val controller = TestApp.launch()
        TestApp.await { old.none { it.exists() || it.parentFile!!.exists() } }
        val titles = listOf(R.string.vault_retired_title, R.string.rise_retired_title).map { TestApp.app.getString(it) }.toSet()
        // Waits until exactly two dialogs are showing.
        val shown = TestApp.await { ShadowDialog.getShownDialogs().filter { it.isShowing }.takeIf { it.size == 2 } }
        assertEquals(titles, shown.map { it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString() }.toSet())
        shown.forEach { it.dismiss() }
        TestApp.idle()
        controller.pause().stop().destroy()
        // After this reset, any dialog seen after the relaunch comes from that launch.
        ShadowDialog.reset()
        TestApp.launch()
        TestApp.idle()
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
    }
}
