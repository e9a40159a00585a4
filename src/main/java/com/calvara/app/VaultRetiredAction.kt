package com.calvara.app

import android.content.DialogInterface
import app.storage.EvidenceVault
import storage.RetirementStore

/** Removes the notice file behind a retired-storage dialog, so it shows once: kind 0 rise, else vault. */
internal fun acknowledgeRetirement(kind: Int, store: Any) {
    if (kind == 0) (store as RetirementStore).file().delete() else (store as EvidenceVault).retiredNoticeFile.delete()
}

internal class VaultRetiredAction(private val kind: Int, private val store: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = acknowledgeRetirement(kind, store)
}

internal class VaultRetiredDismissListener(private val kind: Int, private val store: Any) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) = acknowledgeRetirement(kind, store)
}
