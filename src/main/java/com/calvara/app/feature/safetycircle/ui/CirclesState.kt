/*
 * Holds the Circle screen's state: loading starts true, both lists start empty, and problem tells
 * a failed load apart from a failed action.
 */
package com.calvara.app.feature.safetycircle.ui

import com.calvara.app.feature.safetycircle.data.CircleRequest

/** State for the Circle screen. */
data class CirclesState(
    val loading: Boolean = true,
    val requests: List<CircleRequest> = emptyList(),
    val circles: List<CircleRequest> = emptyList(),
    val busy: Boolean = false,
    val problem: ProblemKind? = null,
) {
    enum class ProblemKind { LOAD, ACTION }
}
