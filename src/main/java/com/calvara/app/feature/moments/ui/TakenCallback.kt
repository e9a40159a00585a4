package com.calvara.app.feature.moments.ui

import androidx.activity.result.ActivityResultCallback

/** Passes the taken flag on to the view model. */
class TakenCallback(
    val fragment: CreateFragment,
) : ActivityResultCallback<Boolean> {

    /**
     * Both true and false are passed on unchanged.
     */
    override fun onActivityResult(value: Boolean) {
        fragment.viewModel.resolvePendingShot(value)
    }
}
