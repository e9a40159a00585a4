/*
 * Pairs a target kind with a target id, kept under shrinking.
 */
package com.calvara.app.feature.social.data.remote

import androidx.annotation.Keep

@Keep
data class ReviewRequestDto(val targetKind: String, val targetId: String)
