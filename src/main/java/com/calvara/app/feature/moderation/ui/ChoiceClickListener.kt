package com.calvara.app.feature.moderation.ui

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

/** Why?/What?: remember which entry the user tapped in the choice list. */
class ChoiceClickListener(
    private val holder: Ref.IntRef,
    private val which: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface?,
        index: Int,
    ) {
        // Both branches store the tapped position, so the last tap always overwrites any earlier
        // one.
        when (which) {
            0 -> holder.element = index

            else -> holder.element = index
        }
    }
}
