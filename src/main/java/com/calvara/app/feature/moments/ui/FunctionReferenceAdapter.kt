/*
 * Wraps a bound callable reference as a one-argument function that forwards a
 * MembershipStatusRequest to AppContainer.checkMembershipStatus and returns its result untyped.
 */
package com.calvara.app.feature.moments.ui

import com.calvara.app.AppContainer
import kotlin.jvm.internal.FunctionReference
import membership.MembershipStatusRequest

/** Bound reference to [AppContainer.checkMembershipStatus]. */
private class FunctionReferenceAdapter(
    arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int,
) : FunctionReference(arity, receiver, owner, name, signature, flags),
    Function1<MembershipStatusRequest, Any?> {
    /**
     * The receiver given at construction must be an AppContainer, or this cast throws.
     */
    override fun invoke(p1: MembershipStatusRequest): Any? = (receiver as AppContainer).checkMembershipStatus(p1)
}
