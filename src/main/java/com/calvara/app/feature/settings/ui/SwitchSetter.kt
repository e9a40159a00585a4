/*
 * Binds a fixed Boolean to a switch action, turning it into a one-argument PushSwitches updater.
 */
package com.calvara.app.feature.settings.ui

import com.calvara.app.core.push.PushSwitches

class SwitchSetter(
    val action: (PushSwitches, Boolean) -> Any?,
    b: Boolean,
) : (PushSwitches) -> PushSwitches {
    val enabled: Boolean = b

    override fun invoke(p1: PushSwitches): PushSwitches {
        // Throws ClassCastException if action returns anything but PushSwitches.
        return action(p1, enabled) as PushSwitches
    }
}
