/*
 * Lets a coroutine suspended in suspendCancellableCoroutine await a Play services Task<String>:
 * onComplete resumes the continuation with the task's result, never with an exception.
 */
package com.calvara.app.core.push

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class TokenCompleteListener(private val cont: CancellableContinuation<String?>) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        // A failed token fetch resumes with null.
        cont.resume(if (task.isSuccessful) task.result else null)
    }
}
