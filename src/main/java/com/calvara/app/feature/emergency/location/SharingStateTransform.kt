/*
 * kind 0 copies an EmergencyLocationState with flag as canStillUpdateLocation. Any other kind
 * returns one or two ResponseAction entries, depending on flag.
 */
package com.calvara.app.feature.emergency.location

import com.calvara.app.feature.moments.ui.ResponseAction

class SharingStateTransform(private val kind: Int, private val flag: Boolean) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        when (kind) {
        0 -> (p1 as EmergencyLocationState).copy(canStillUpdateLocation = flag)
        else -> if (flag) listOf(ResponseAction.SET_ASIDE, ResponseAction.ADD) else listOf(ResponseAction.SET_ASIDE)
        }
}
