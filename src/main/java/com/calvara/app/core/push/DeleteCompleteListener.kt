/*
 * Lets a coroutine suspended in suspendCancellableCoroutine wait for a Play services Task<Void>;
 * onComplete resumes its continuation with Unit, never an exception.
 */
package com.calvara.app.core.push

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class DeleteCompleteListener(private val cont: CancellableContinuation<Unit>) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        // Resumes whatever the outcome of the deletion.
        cont.resume(Unit)
    }
}
