/*
 * Adapts a one-argument callback over MyReportsUiState into a call to render on the receiver,
 * which must be a MyReportsFragment or invoke throws ClassCastException.
 */
package com.calvara.app.feature.social.ui

internal class MyReportsFunctionReference(
    arity: Int,
    receiver: Any?,
    owner: java.lang.Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : kotlin.jvm.internal.k_2(arity, receiver, owner, name, signature, flags), kotlin.jvm.functions.Function1<MyReportsUiState, Unit> {
    override fun invoke(state: MyReportsUiState) {
        (receiver as MyReportsFragment).render(state)
    }
}
