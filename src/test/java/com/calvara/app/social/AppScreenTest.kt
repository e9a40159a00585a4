package com.calvara.app.social

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import backend.Account
import com.calvara.app.MainActivity
import com.calvara.app.R
import com.calvara.app.testing.TestApp
import org.junit.After
import org.robolectric.shadows.ShadowDialog

/** What the social and staff screen tests do with the running app: start it, sign people in, open screens, tap and type. */
abstract class AppScreenTest {
    @After
    fun end() = TestApp.end()

    protected lateinit var activity: MainActivity
    protected val destination get() = activity.navController.currentDestination?.id

    /** Signs [name] in through the app's own sign-in, then starts the app. */
    protected fun start(name: String, vararg roles: String): Account {
        val account = TestApp.signIn(name).also { it.roles += roles }
        activity = TestApp.launch().get()
        return account
    }

    /** Signs the running app in again as [account]. */
    protected fun signInAs(account: Account) = TestApp.signInAs(account.phone)

    /** The screen now shown, once it is resumed with its view. */
    protected fun shownScreen(): Fragment = TestApp.await {
        activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.fragments
            .lastOrNull()?.takeIf { it.isResumed && it.view != null }
    }

    /** The view of the screen now shown, once it is resumed. */
    protected fun shown(): View = shownScreen().requireView()

    protected fun open(destination: Int, args: Bundle? = null): View {
        activity.navController.navigate(destination, args)
        return awaitScreen(destination)
    }

    protected fun awaitScreen(destination: Int): View {
        TestApp.await { this.destination == destination }
        return shown()
    }

    /** Opens a staff or moderation screen from its row in the More tab's [section] list, as staff and moderators do. */
    protected fun fromMore(section: Int, title: Int, destination: Int): View {
        val more = open(R.id.moreFragment)
        TestApp.await { more.rows(section).titled(R.id.rowTitle, TestApp.app.getString(title)) }.performClick()
        return awaitScreen(destination)
    }

    protected fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    protected fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    protected fun View.tap(id: Int) { findViewById<View>(id).performClick(); TestApp.idle() }
    /** Whether the view and every block holding it are shown, as a person would see it. */
    protected fun View.shows(id: Int) = findViewById<View>(id).isShown
    protected fun dialog() = TestApp.await { (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it.isShowing } }
    protected fun pick(index: Int) { dialog().listView.let { it.performItemClick(it.adapter.getView(index, null, it), index, 0L) }; TestApp.idle() }
    protected fun confirm(button: Int = DialogInterface.BUTTON_POSITIVE) { dialog().getButton(button).performClick(); TestApp.idle() }
    protected fun View.rows(id: Int): List<View> = findViewById<RecyclerView>(id).let { list ->
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200_000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 200_000)
        (0 until list.childCount).map { list.getChildAt(it) }
    }
    protected fun List<View>.titled(id: Int, text: String) = firstOrNull { it.findViewById<TextView>(id).text.toString() == text }
}
