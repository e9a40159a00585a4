/*
 * On dismiss, runs onNotSent only if the shared flag is still false, then always runs onDismissed.
 */
package com.calvara.app.core.ui

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

class DismissListener(
    private val sent: Ref.BooleanRef,
    private val onNotSent: () -> Unit,
    private val onDismissed: () -> Unit,
) : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface) {
        if (!sent.element) {
            onNotSent.invoke()
        }
        onDismissed.invoke()
    }
}
