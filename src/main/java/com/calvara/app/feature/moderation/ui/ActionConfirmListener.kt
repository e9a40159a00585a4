/*
 * On a dialog click, this ignores the clicked index and reads the reason index kept in a shared
 * IntRef. It then has the fragment confirm before recording the action with that reason.
 */
package com.calvara.app.feature.moderation.ui

import android.content.DialogInterface
import app.moderation.ModerationAction
import app.moderation.ModerationReason
import kotlin.jvm.internal.Ref

class ActionConfirmListener(
    private val items: List<ModerationReason>,
    private val holder: Ref.IntRef,
    private val fragment: ContentCaseFragment,
    private val action: ModerationAction,
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface?,
        i: Int,
    ) {
        // An index outside items, such as -1, returns without showing any dialog.
        val reason = items.getOrNull(holder.element) ?: return
        fragment.showConfirmDialog(action) { fragment.recordDecision(action, reason) }
    }
}
