/*
 * Runs the compose screen end to end inside MainActivity under Robolectric, against the shared
 * TestApp backend. Each test starts with openCompose, which signs someone in, records them as a
 * member, skips onboarding, fakes a camera app and waits for Today before selecting the compose
 * tab. compose then waits until the CreateFragment's view model has finished loading. Results are
 * checked on screen and also from a second phone that reads the backend through its own
 * repositories.
 */
package com.calvara.app.feature.moments

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.moments.Audience
import backend.Member
import backend.social
import com.calvara.app.MainActivity
import com.calvara.app.R
import com.calvara.app.feature.moments.data.RemoteMomentRepository
import com.calvara.app.feature.moments.data.RemoteResponseRepository
import com.calvara.app.feature.moments.data.remote.MomentApi
import com.calvara.app.feature.moments.data.remote.ResponseApi
import com.calvara.app.feature.moments.ui.CreateFragment
import com.calvara.app.feature.moments.ui.TodayFragment
import com.calvara.app.navigation.NavDestinations
import com.calvara.app.safety.SafetyApi
import com.calvara.app.safety.ok
import com.calvara.app.testing.TestApp
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.timepicker.MaterialTimePicker
import java.awt.image.BufferedImage
import java.time.ZoneId
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The compose screen, opened from Today's compose entry by a verified member. */
@RunWith(RobolectricTestRunner::class)
class CreateScreenTest {

    /**
     * JUnit runs TestApp.end after every test, whether it passed or failed.
     */
    @After fun end() = TestApp.end()

    /** Asha, a verified member with a camera app on her phone, signed in and on Today; compose opened from the bottom bar. */
    private fun openCompose(): MainActivity {
        val asha = TestApp.signIn("Asha Rao")
        // Writes a member record for the signed-in account directly into the backend's social
        // store, dated with the backend's own clock.
        TestApp.backend.social.members[asha.id] = Member(asha.id, "MIET100001", "MBA", 2025, "IN_PERSON", TestApp.backend.now())
        TestApp.run { TestApp.app.container.onboardingRepository.markOnboardingCompleted() }
        // A resolvable activity registered for ACTION_IMAGE_CAPTURE in the shadow package manager
        // lets an image-capture intent resolve to it.
        val camera = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } }
        shadowOf(TestApp.app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera)
        val activity = TestApp.launch().get()
        // Today must be the current destination before the compose tab is selected.
        TestApp.await { activity.navController.currentDestination?.id == R.id.todayFragment }
        compose(activity)
        return activity
    }

    private fun compose(activity: MainActivity): CreateFragment {
        // Setting selectedItemId on the bottom bar navigates to compose the same way a tap would.
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = NavDestinations.getCreateItem()
        // await keeps polling until the fragment exists and its state reports loading false, so
        // callers see the state after its first load.
        return TestApp.await { activity.screen<CreateFragment>()?.takeIf { !it.viewModel.uiState.value.loading } }
    }

    /**
     * The visible screen is the NavHost's primary navigation fragment, and the safe cast gives
     * null while a different screen is on top.
     */
    private inline fun <reified F : Fragment> MainActivity.screen(): F? =
        (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment as? F

    @Test
    fun momentWithPhotoIsSharedSeenInTodayAndAnswered() {
        val activity = openCompose()
        // The nanoTime suffix keeps the text distinct from moments left on the shared backend, so
        // the single() lookup below matches only this one.
        val said = "Rain at last ${System.nanoTime() % 1000}"
        activity.findViewById<EditText>(R.id.textInput).setText(said)
        activity.findViewById<View>(R.id.audienceAll).performClick()

        // The camera's part: it writes a photo to the file it was handed, then answers OK.
        activity.findViewById<View>(R.id.takePhotoButton).performClick()
        // Robolectric records the started intent instead of launching anything, and the test takes
        // it to play the camera's part.
        val asked = shadowOf(activity).nextStartedActivityForResult
        // EXTRA_OUTPUT holds the Uri the app prepared for the photo, and !! fails the test if the
        // app passed none.
        val uri = asked.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // Writes a real 40×30 JPEG there. Its width of 40 is checked again from the other phone.
        activity.contentResolver.openOutputStream(uri)!!.use { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", it) }
        // The result is delivered for the same request intent, as the camera would on success.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, Intent())
        TestApp.await { activity.findViewById<TextView>(R.id.photoStatus).text == activity.getString(R.string.create_photo_ready) }

        // await returns the share button only once takeIf sees it enabled, and only then is it
        // clicked.
        TestApp.await { activity.findViewById<View>(R.id.shareButton).takeIf { it.isEnabled } }.performClick()
        // Shared: the screen closes back to Today, which shows the moment.
        val today = TestApp.await { activity.screen<TodayFragment>() }
        // Today is checked through its view model's state rather than its views.
        TestApp.await { today.viewModel.uiState.value.moments.any { it.text == said } }

        // Ravi, on his own phone, finds it in his Today with its photo and says "same".
        val ravi = SafetyApi(TestApp.newPhone())
        // A new phone with its own SafetyApi client reads the backend as a second person, apart
        // from the activity's session.
        val raviMoments = RemoteMomentRepository(ravi.api<MomentApi>(), ravi.client, TestApp.backend.url)
        // single() fails if the text matched no moment or more than one.
        val seen = TestApp.run { raviMoments.today(Audience.ALL, null) }.ok().moments.single { it.text == said }
        assertEquals(40, seen.photo!!.width)
        TestApp.run { RemoteResponseRepository(ravi.api<ResponseApi>(), ravi.client).setSame(seen.id, true) }.ok()
        // Reading the moment back after setSame shows the same response as the reader's own.
        assertTrue(TestApp.run { raviMoments.getById(seen.id) }.ok().responses.same!!.mine)

        // Asha's next draft starts with the audience she last shared with.
        val again = compose(activity)
        assertEquals(R.id.audienceAll, again.binding.audienceToggle.checkedButtonId)
    }

    @Test
    fun planIsSharedAtTheTimeChosenInThePicker() {
        val activity = openCompose()
        activity.findViewById<View>(R.id.kindWhosIn).performClick()
        activity.findViewById<EditText>(R.id.textInput).setText("Chai at the gate")
        activity.findViewById<View>(R.id.audienceAll).performClick()

        // The time button opens the picker; a time is set on its clock and OK tapped.
        activity.findViewById<View>(R.id.planTimeButton).performClick()
        val create = activity.screen<CreateFragment>()!!
        // The picker is a child fragment tagged plan_time, and await retries until it is attached.
        val picker = TestApp.await { create.childFragmentManager.findFragmentByTag("plan_time") as? MaterialTimePicker }
        picker.setHour(18)
        picker.setMinute(45)
        val chosen = picker.hour to picker.minute // as the device's 12- or 24-hour clock reads it
        // The OK button lives in the picker's dialog and is found by the Material library's own
        // id.
        TestApp.await { picker.dialog?.findViewById<View>(com.google.android.material.R.id.material_timepicker_ok_button) }.performClick()
        // The clear-time button showing is taken as the sign that the chosen time was applied.
        TestApp.await { activity.findViewById<View>(R.id.clearPlanTimeButton).isShown }

        TestApp.await { activity.findViewById<View>(R.id.shareButton).takeIf { it.isEnabled } }.performClick()
        val today = TestApp.await { activity.screen<TodayFragment>() }
        val shared = TestApp.await { today.viewModel.uiState.value.moments.firstOrNull { it.text == "Chai at the gate" } }

        // The plan the backend keeps, read by another phone, is at the time the picker held.
        val ravi = SafetyApi(TestApp.newPhone())
        // Both plan and its time are required here, and !! fails the test if either is missing.
        val at = TestApp.run { RemoteMomentRepository(ravi.api<MomentApi>(), ravi.client, TestApp.backend.url).getById(shared.id) }.ok().plan!!.at!!
        // Converts to the default zone before comparing, so a time picked as 18:45 local compares
        // as 18:45 whatever offset the backend stored it with.
        val local = at.atZone(ZoneId.systemDefault())
        assertEquals(chosen, local.hour to local.minute)
    }

    @Test
    fun overLongTextIsRefusedAndTheDraftIsOnlyDiscardedAfterAsking() {
        val activity = openCompose()
        activity.findViewById<View>(R.id.audienceAll).performClick()
        // 501 characters is one past the limit, so the room-left label shows an overflow of 1.
        activity.findViewById<EditText>(R.id.textInput).setText("x".repeat(501))
        TestApp.await { activity.findViewById<TextView>(R.id.roomLeft).takeIf { it.isShown }?.text == activity.getString(R.string.create_room_over, "1") }
        assertFalse(activity.findViewById<View>(R.id.shareButton).isEnabled)
        // Exactly 500 characters enables sharing, so the limit is inclusive.
        activity.findViewById<EditText>(R.id.textInput).setText("x".repeat(500))
        TestApp.await { activity.findViewById<View>(R.id.shareButton).isEnabled }

        // Back with a filled draft asks first instead of leaving straight away.
        activity.onBackPressedDispatcher.onBackPressed()
        // The dialog's negative button leads back to Today, so on this dialog it is the discard
        // choice.
        TestApp.await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
            .getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        TestApp.await { activity.navController.currentDestination?.id == R.id.todayFragment }
    }
}
