package com.calvara.app.feature.membership.push

import android.content.Context
import app.community.MembershipRepository
import com.calvara.app.core.push.PushEventTransform

/**
 * Holds the membership push renderer and the dependencies it uses.
 */
class MembershipPushHandler(
    internal val context: Context,
    internal val membership: MembershipRepository,
) {

    /**
     * Passing this during construction works because context and membership are constructor
     * properties and are already set.
     */
    val renderer: PushEventTransform = MembershipPushRenderer(this)
}
