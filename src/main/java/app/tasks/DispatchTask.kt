/*
 * Lets one Runnable class carry many small deferred actions by casting its target to whatever type
 * the chosen branch needs. A mismatched pairing fails with ClassCastException only when run. Two
 * branches reuse this same instance: the scroll step posts itself for the next animation frame,
 * and the queue drain hands itself to a thread pool when a task throws.
 */
package app.tasks

import a9.r_2
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.SearchView.SearchAutoComplete
import androidx.appcompat.widget.Toolbar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import app.tasks.a_2
import e4.d_2
import e4.k_2
import e4.o_2
import g5.f_2
import java.io.IOException
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level
import l3.j_2
import l3.l_2
import l3.v_2
import n.v1_2
import q0.k0

// Runs one of several small deferred actions; [kind] selects the action and [target] is the object it works on.
class DispatchTask(val kind: Int, val target: Any?) : Runnable {

    /**
     * [owner] is not stored; this form only fixes kind at 7.
     */
    constructor(owner: j_2, target: r_2) : this(7, target)

    override fun run() {
        when (kind) {
            0 -> {
                val wakeLock = target as a_2
                // All of this runs under wakeLock.a. b() is tested again after d(), and only if it
                // still returns true are c set to 1 and e() called.
                synchronized(wakeLock.a) {
                    if (wakeLock.b()) {
                        Log.e("WakeLock", "${wakeLock.j} ** IS FORCE-RELEASED ON TIMEOUT **")
                        wakeLock.d()
                        if (wakeLock.b()) {
                            wakeLock.c = 1
                            wakeLock.e()
                        }
                    }
                }
            }
            1 -> {
                val task = target as o_2
                // Reading and calling j while holding task.i serializes the callback with other
                // code locking that object. A null j is skipped.
                synchronized(task.i) {
                    val listener = task.j as d_2?
                    listener?.a()
                }
            }
            2 -> {
                val timeout = IOException("TIMEOUT")
                // The warning is logged only when b accepts the timeout and returns true.
                if ((target as k_2).b(timeout)) {
                    Log.w("Rpc", "No response")
                }
            }
            3 -> {
                val endIcon = (target as TextInputLayout).i_2.m
                endIcon.performClick()
                // jumpDrawablesToCurrentState shows the icon's post-click drawable state at once,
                // skipping the transition animation.
                endIcon.jumpDrawablesToCurrentState()
            }
            4 -> (target as l_2).h()
            5 -> {
                val client: k3.c_2 = ((target as i6.c_2).h as l_2).c
                client.e(client.javaClass.name + " disconnecting because it was signed out.")
            }
            6 -> (target as v_2).i.b(j3.a_2(4))
            7 -> throw NullPointerException()
            8 -> {
                val tracker = target as f_2
                // b is cleared first. tracker.b(c) runs when a drag helper exists and its f() is
                // true; otherwise behavior.J(c) runs only if behavior.L equals 2.
                tracker.b = false
                val behavior = tracker.e as BottomSheetBehavior<*>
                val dragHelper: w0.d_2? = behavior.M
                if (dragHelper != null && dragHelper.f()) {
                    tracker.b(tracker.c)
                } else if (behavior.L == 2) {
                    behavior.J(tracker.c)
                }
            }
            9 -> {
                val listView = target as v1_2
                listView.r = null
                listView.drawableStateChanged()
            }
            10 -> {
                val searchText = target as SearchAutoComplete
                // The keyboard is requested only while l is set, and l is then cleared, so it is
                // shown once per setting of the flag.
                if (searchText.l) {
                    (searchText.context.getSystemService("input_method") as InputMethodManager).showSoftInput(searchText, 0)
                    searchText.l = false
                }
            }
            11 -> {
                val menuView: ActionMenuView? = (target as Toolbar).g_3
                // Nothing happens if the toolbar has no menu view or its z is null.
                menuView?.let { it.z?.n() }
            }
            12 -> {
                val helper = target as t0.d_2
                val listView: v1_2 = helper.i
                val scroller: t0.a_2 = helper.g
                if (helper.u) {
                    // On the first step after s is set, the times reset to now and g to -1, so the
                    // end check below cannot fire until g is positive.
                    if (helper.s) {
                        helper.s = false
                        val startTime = AnimationUtils.currentAnimationTimeMillis()
                        scroller.e = startTime
                        scroller.g = -1L
                        scroller.f = startTime
                        scroller.h = 0.5f
                    }
                    // Scrolling stops, clearing u, once g is positive and now is past g + i, or
                    // when helper.e() returns false.
                    if (scroller.g > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.g + scroller.i || !helper.e()) {
                        helper.u = false
                    } else {
                        if (helper.t) {
                            helper.t = false
                            val uptimeMillis = SystemClock.uptimeMillis()
                            // The synthetic event is sent only while t is set and is recycled
                            // afterwards, because MotionEvent.obtain draws from a shared pool.
                            val cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0f, 0f, 0)
                            listView.onTouchEvent(cancelEvent)
                            cancelEvent.recycle()
                        }
                        if (scroller.f == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val currentTime = AnimationUtils.currentAnimationTimeMillis()
                        val value = scroller.a(currentTime)
                        val elapsed = currentTime - scroller.f
                        scroller.f = currentTime
                        // 4v(1 - v) peaks at 1 when v is 0.5 and is 0 at v = 0 or 1. With 16 ms
                        // elapsed and v = 0.25 the factor is 0.75, so delta is 12 × d, truncated
                        // toward zero.
                        val delta = (elapsed * (value * 4.0f + -4.0f * value * value) * scroller.d).toInt()
                        helper.w.scrollListBy(delta)
                        k0.a
                        // Reposting this runnable repeats the step each frame until u is cleared.
                        listView.postOnAnimation(this)
                    }
                }
            }
            13 -> (target as w0.d_2).n(0)
            else -> while (true) {
                val runner = target as z8.d_2
                // Tasks are taken under the runner's lock, and the loop returns when c() yields
                // null. Each task's queue c must be non-null.
                val task: z8.a_2 = synchronized(runner) { runner.c() } ?: return
                val queue: z8.c_2 = task.c!!
                val loggable = z8.d_2.j.isLoggable(Level.FINE)
                val startNs: Long
                // Timing runs only with FINE logging on; otherwise startNs stays -1 unread.
                if (loggable) {
                    startNs = System.nanoTime()
                    z8.b_2.a(task, queue, "starting")
                } else {
                    startNs = -1L
                }
                try {
                    z8.d_2.a(runner, task)
                } catch (e: Throwable) {
                    try {
                        // Hand the loop to a new thread before rethrowing
                        (runner.a.g as ThreadPoolExecutor).execute(this)
                        throw e
                    } finally {
                        if (loggable) {
                            z8.b_2.a(task, queue, "failed a run in " + z8.b_2.b(System.nanoTime() - startNs))
                        }
                    }
                }
                if (loggable) {
                    z8.b_2.a(task, queue, "finished run in " + z8.b_2.b(System.nanoTime() - startNs))
                }
            }
        }
    }
}
