/*
 * Keeps the suspended state of ContextState.load: the outer instance, an owner and source, two
 * arguments, four temporaries, the last result and a label all live in fields between suspensions.
 */
package imageloader

import app.request.AuthSyncCollector
import coroutines.ContinuationBase
import kotlin.jvm.internal.u_2

/**
 * Suspension state of [ContextState.load].
 */
internal class BitmapLoadContinuation(
    @JvmField val outer: ContextState,
    completion: ContinuationBase?,
) : ContinuationBase(completion) {
    @JvmField var owner: ContextState? = null
    @JvmField var source: AuthSyncCollector? = null
    @JvmField var firstArg: Any? = null
    @JvmField var secondArg: Any? = null
    @JvmField var firstTemp: u_2? = null
    @JvmField var secondTemp: u_2? = null
    @JvmField var thirdTemp: u_2? = null
    @JvmField var fourthTemp: u_2? = null
    @JvmField var result: Any? = null
    @JvmField var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Setting the sign bit marks the label while keeping its low bits, which hold the step to
        // resume.
        this.label = this.label or Int.MIN_VALUE
        // Re-enters load with null arguments and this object, so load reads its inputs back from
        // these fields.
        return ContextState.load(outer, null, null, null, null, this)
    }
}
