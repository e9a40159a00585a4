/*
 * Holds an optional text, `when` value and `at` string, each null when absent.
 */
package com.calvara.app.feature.moments.data.remote

internal data class MoreDto(
    val text: String? = null,
    val `when`: WhenDto? = null,
    val at: String? = null,
)
