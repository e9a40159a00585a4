package com.calvara.app.feature.moments.ui

import e.b_2

/** Passes the taken flag on to the view model. */
class TakenCallback(
    val fragment: CreateFragment,
) : b_2<Boolean> {

    /**
     * Both true and false are passed on unchanged.
     */
    override fun b(value: Boolean) {
        fragment.viewModel.setTaken(value)
    }
}
